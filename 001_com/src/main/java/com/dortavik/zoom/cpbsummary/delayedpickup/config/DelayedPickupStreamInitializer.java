/*
 * Builds the delayed-pickup KafkaStreams instance lazily and caches it. It takes the properties
 * from DelayedPickupKStreamsConfig, replaces the application id with the configured one, and
 * creates the streams through the inherited getKafkaStreams(properties, builder) using the
 * qualified builder. It then names the injected state listener after DELAYED_PICKUP and attaches
 * it.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.config;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.StreamName;
import com.dortavik.zoom.kairos.topology.KafkaStreamStateListener;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import java.util.Properties;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.StreamsConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupStreamInitializer extends KafkaStreamsInitializer<EventDTO> {

  private static final Logger log = LoggerFactory.getLogger(DelayedPickupStreamInitializer.class);

  private final DelayedPickupKStreamsConfig delayedPickupKStreamsConfig;
  private final StreamsBuilder streamsBuilder;
  private final KafkaStreamStateListener kafkaStreamStateListener;
  /**
   * This stays null until the first getKafkaStreams call; every later call returns the same
   * instance.
   */
  private KafkaStreams kafkaStreams;

  @Value("${delayed_pickup.application.id}")
  private String applicationId;

  @Autowired
  public DelayedPickupStreamInitializer(
      @Qualifier("delayed_pickup_streams_builder") StreamsBuilder streamsBuilder,
      DelayedPickupKStreamsConfig delayedPickupKStreamsConfig,
      KafkaStreamStateListener kafkaStreamStateListener) {
    this.delayedPickupKStreamsConfig = delayedPickupKStreamsConfig;
    this.streamsBuilder = streamsBuilder;
    this.kafkaStreamStateListener = kafkaStreamStateListener;
  }

  @Override
  public synchronized KafkaStreams getKafkaStreams() {
    if (kafkaStreams == null) {
      Properties properties = delayedPickupKStreamsConfig.streamProperties();
      // The id is written after streamProperties() is read, so it overrides any application id
      // already in those properties.
      properties.put(StreamsConfig.APPLICATION_ID_CONFIG, applicationId);
      kafkaStreams = super.getKafkaStreams(properties, streamsBuilder);
      // The stream name is set on the listener before the listener is attached, so it is in place
      // for the first state change reported.
      kafkaStreamStateListener.setStreamName(StreamName.DELAYED_PICKUP.name());
      kafkaStreams.setStateListener(kafkaStreamStateListener);
    }
    return kafkaStreams;
  }
}

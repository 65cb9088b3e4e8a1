/*
 * Lazily builds the KafkaStreams instance for the linehaul-delay topology. It combines the
 * properties from LinehaulDelayKStreamsConfig, this stream's application id, and the builder bean
 * named linehaul_delay_streams_builder. The first getKafkaStreams call creates the instance and
 * attaches the state listener tagged LINEHAUL_DELAY, and later calls return that same instance.
 * The method is synchronized, so two first calls made at the same time cannot create two
 * instances.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.config;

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
public class LinehaulDelayStreamInitializer extends KafkaStreamsInitializer<EventDTO> {
  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayStreamInitializer.class);


  private final LinehaulDelayKStreamsConfig linehaulDelayKStreamsConfig;
  private final StreamsBuilder streamsBuilder;
  private final KafkaStreamStateListener kafkaStreamStateListener;
  /**
   * Stays null until the first getKafkaStreams call, which is the only place that assigns it.
   */
  private KafkaStreams kafkaStreams;

  @Value("${linehaul_delay.application.id}")
  private String applicationId;

  @Autowired
  public LinehaulDelayStreamInitializer(
      LinehaulDelayKStreamsConfig linehaulDelayKStreamsConfig,
      @Qualifier(value = "linehaul_delay_streams_builder")
          StreamsBuilder streamsBuilder,
      KafkaStreamStateListener kafkaStreamStateListener) {
    this.linehaulDelayKStreamsConfig = linehaulDelayKStreamsConfig;
    this.streamsBuilder = streamsBuilder;
    this.kafkaStreamStateListener = kafkaStreamStateListener;
  }

  @Override
  public synchronized KafkaStreams getKafkaStreams() {
    if (kafkaStreams == null) {
      Properties properties = linehaulDelayKStreamsConfig.streamProperties();
      // Properties.put replaces any application id already present in the shared properties.
      properties.put(StreamsConfig.APPLICATION_ID_CONFIG, applicationId);
      kafkaStreams = super.getKafkaStreams(properties, streamsBuilder);
      // The listener is given the stream name before it is attached to the new instance.
      kafkaStreamStateListener.setStreamName(StreamName.LINEHAUL_DELAY.name());
      kafkaStreams.setStateListener(kafkaStreamStateListener);
    }
    return kafkaStreams;
  }
}

/*
 * Creates the delivery-pending KafkaStreams instance lazily on first request. It starts from the
 * properties of DeliveryPendingKStreamsConfig, sets this stream's own application id, and uses the
 * qualified StreamsBuilder. It then tags the injected state listener with the DELIVERY_PENDING
 * stream name and attaches it. Later calls return the same instance.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.config;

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
public class DeliveryPendingStreamInitializer extends KafkaStreamsInitializer<EventDTO> {

  private static final Logger log = LoggerFactory.getLogger(DeliveryPendingStreamInitializer.class);

  private final DeliveryPendingKStreamsConfig kStreamsConfig;
  private final StreamsBuilder streamsBuilder;
  private final KafkaStreamStateListener kafkaStreamStateListener;

  /**
   * Null until the first getKafkaStreams call; after that it holds the cached instance.
   */
  private KafkaStreams kafkaStreams;

  @Value("${delivery_pending.application.id}")
  private String applicationId;

  @Autowired
  public DeliveryPendingStreamInitializer(DeliveryPendingKStreamsConfig kStreamsConfig,
      @Qualifier("delivery_pending_streams_builder") final StreamsBuilder streamsBuilder,
      final KafkaStreamStateListener kafkaStreamStateListener) {
    this.kStreamsConfig = kStreamsConfig;
    this.streamsBuilder = streamsBuilder;
    this.kafkaStreamStateListener = kafkaStreamStateListener;
  }

  /**
   * Synchronized, so concurrent first callers build only one KafkaStreams; every later call skips
   * the block.
   */
  @Override
  public synchronized KafkaStreams getKafkaStreams() {
    if (kafkaStreams == null) {
      Properties properties = kStreamsConfig.streamProperties();
      // Overrides any application id in the shared properties with
      // delivery_pending.application.id, which Kafka Streams uses to identify this application.
      properties.put(StreamsConfig.APPLICATION_ID_CONFIG, applicationId);
      kafkaStreams = super.getKafkaStreams(properties, streamsBuilder);
      // The name is set before the listener is attached, so state changes reported for this stream
      // carry the DELIVERY_PENDING label.
      kafkaStreamStateListener.setStreamName(StreamName.DELIVERY_PENDING.name());
      kafkaStreams.setStateListener(kafkaStreamStateListener);
    }
    return kafkaStreams;
  }
}

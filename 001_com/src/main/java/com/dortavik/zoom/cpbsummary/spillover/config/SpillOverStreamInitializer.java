/*
 * Lazily builds the single KafkaStreams instance for the spill-over topology. On the first request
 * it takes the shared stream properties, sets the application id from spillover.application.id,
 * and passes them with the qualified builder to the parent's getKafkaStreams. It then names the
 * state listener SPILLOVER and attaches it. Later calls return the cached instance.
 */
package com.dortavik.zoom.cpbsummary.spillover.config;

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
public class SpillOverStreamInitializer extends KafkaStreamsInitializer<EventDTO> {

  private static final Logger log = LoggerFactory.getLogger(SpillOverStreamInitializer.class);

  private final SpillOverKStreamsConfig spillOverKStreamsConfig;
  private final StreamsBuilder streamsBuilder;
  private final KafkaStreamStateListener kafkaStreamStateListener;

  /**
   * Stays null until the first getKafkaStreams call and is set only inside that synchronized
   * method.
   */
  private KafkaStreams kafkaStreams;

  /**
   * Filled by field injection after construction, so it must not be read from the constructor.
   */
  @Value("${spillover.application.id}")
  private String applicationId;

  @Autowired
  public SpillOverStreamInitializer(SpillOverKStreamsConfig spillOverKStreamsConfig,
                                    @Qualifier("spillover_streams_builder")
                                        StreamsBuilder streamsBuilder,
                                    KafkaStreamStateListener kafkaStreamStateListener) {
    this.spillOverKStreamsConfig = spillOverKStreamsConfig;
    this.streamsBuilder = streamsBuilder;
    this.kafkaStreamStateListener = kafkaStreamStateListener;
  }

  @Override
  public synchronized KafkaStreams getKafkaStreams() {
    if (this.kafkaStreams == null) {
      Properties properties = spillOverKStreamsConfig.streamProperties();
      // Kafka Streams derives the consumer group and state directory from the application id, so
      // this keeps the spill-over stream apart from others built from the same base properties.
      properties.put(StreamsConfig.APPLICATION_ID_CONFIG, applicationId);
      kafkaStreams = super.getKafkaStreams(properties, streamsBuilder);

      // The name is set before the listener is attached, so state changes are reported under
      // SPILLOVER.
      kafkaStreamStateListener.setStreamName(StreamName.SPILLOVER.name());
      kafkaStreams.setStateListener(kafkaStreamStateListener);
    }
    return kafkaStreams;
  }
}

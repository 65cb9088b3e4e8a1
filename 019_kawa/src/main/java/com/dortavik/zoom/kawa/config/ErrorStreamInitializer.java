/*
 * Lazily creates and caches one KafkaStreams instance for the error stream. It loads properties
 * from the error config and overrides the application id with error.application.id. It then passes
 * them, with the qualified error StreamsBuilder, to the base initializer. The injected state
 * listener is named ERROR_STREAM and attached before the instance is returned.
 */
package com.dortavik.zoom.kawa.config;

import static com.dortavik.zoom.kawa.constants.StreamConstant.ERROR_STREAM_BUILDER_NAME;
import static com.dortavik.zoom.kawa.constants.StreamConstant.ERROR_STREAM_NAME;

import com.dortavik.zoom.kawa.dto.RetryTimerDTO;
import com.dortavik.zoom.kawa.topology.KafkaStreamStateListener;
import com.dortavik.zoom.kawa.topology.KafkaStreamsInitializer;

import java.util.Properties;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.StreamsConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ErrorStreamInitializer extends KafkaStreamsInitializer<RetryTimerDTO> {

  private final ErrorKStreamsConfig errorKStreamsConfig;

  private final StreamsBuilder streamsBuilder;

  private final KafkaStreamStateListener kafkaStreamStateListener;

  /**
   * Null until the first getKafkaStreams call, then reused by every later call.
   */
  private KafkaStreams kafkaStreams;
  @Value("${error.application.id}")
  private String applicationId;

  @Autowired
  public ErrorStreamInitializer(@Qualifier(ERROR_STREAM_BUILDER_NAME) StreamsBuilder streamsBuilder,
      ErrorKStreamsConfig errorKStreamsConfig,
      KafkaStreamStateListener kafkaStreamStateListener) {
    this.errorKStreamsConfig = errorKStreamsConfig;
    this.streamsBuilder = streamsBuilder;
    this.kafkaStreamStateListener = kafkaStreamStateListener;
  }


  /**
   * Synchronized so that concurrent first calls build only one instance and attach the listener
   * only once.
   */
  @Override
  public synchronized KafkaStreams getKafkaStreams() {
    if (kafkaStreams == null) {
      Properties properties = errorKStreamsConfig.streamProperties();
      // Set after the properties are loaded, so this id replaces any application id they already
      // contain.
      properties.put(StreamsConfig.APPLICATION_ID_CONFIG, applicationId);
      kafkaStreams = super.getKafkaStreams(properties, streamsBuilder);
      kafkaStreamStateListener.setStreamName(ERROR_STREAM_NAME);
      kafkaStreams.setStateListener(kafkaStreamStateListener);
    }
    return kafkaStreams;
  }

}

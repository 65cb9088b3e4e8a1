/*
 * Logs Kafka Streams state changes, tagged with a stream name that is set after creation.
 */
package com.dortavik.zoom.kawa.topology;

import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;
import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each stream its own listener, so setting streamName for one stream does
 * not overwrite another's.
 */
@Component
@Scope("prototype")
public class KafkaStreamStateListener implements KafkaStreams.StateListener {

  private static final Logger log =
      LoggerFactory.getLogger(KafkaStreamStateListener.class);

  @Setter
  @Getter
  private String streamName;

  @Override
  public void onChange(KafkaStreams.State newState, KafkaStreams.State oldState) {

    String message = String.format("State transition from %s to %s for stream %s.",
        oldState.toString(), newState.toString(), this.streamName);

    // Only transitions into these four states are logged. Others, such as rebalancing, produce no
    // log line.
    if (Arrays.asList(KafkaStreams.State.NOT_RUNNING, KafkaStreams.State.ERROR,
        KafkaStreams.State.PENDING_SHUTDOWN, KafkaStreams.State.RUNNING).contains(newState)) {
      log.info(message);
    }
  }
}

package com.dortavik.zoom.util.stream.service.listener;

import java.util.List;
import java.util.Observer;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.KafkaStreams;

/**
 * A Kafka Streams state listener that also carries the name of its stream and relays each state
 * transition to registered observers.
 */
public interface KafkaStreamsStateListener extends KafkaStreams.StateListener {

  /**
   * Getter for stream name to which this listener is attached
   *
   * @return the stream name assigned to this listener
   */
  @Nonnull
  String getStreamName();

  /**
   * Setter for stream name to which this listener is attached
   */
  void setStreamName(String streamName);

  /**
   * Method utilized to register observers with @KafkaStreamsStateListenerImpl instance to notify
   * them when stream undergoes a state transition
   */
  void registerObservers(List<Observer> observers);
}

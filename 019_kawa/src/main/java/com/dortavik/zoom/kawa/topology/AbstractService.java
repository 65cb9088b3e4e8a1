/*
 * Contract for starting, closing and exposing a Kafka Streams instance that may be disabled.
 */
package com.dortavik.zoom.kawa.topology;

import org.apache.kafka.streams.KafkaStreams;

public interface AbstractService {

  void startStreams();

  boolean closeStreams();

  KafkaStreams getKafkaStreams();

  boolean isEnabled();

}

/*
 * Mutable carrier for one Kafka Streams state change, holding the new and old KafkaStreams.State;
 * Lombok generates getters, setters, toString, a builder and both constructors.
 */
package com.dortavik.zoom.util.kafka.stream.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.kafka.streams.KafkaStreams;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class KafkaStreamsStateTransitionDto {

  private KafkaStreams.State newState;
  private KafkaStreams.State oldState;
}

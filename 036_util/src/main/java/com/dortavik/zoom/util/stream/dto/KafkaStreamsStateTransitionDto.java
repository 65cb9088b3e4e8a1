/*
 * Carries one Kafka Streams state change as its new and old state; Lombok generates the builder,
 * both constructors, the accessors and toString.
 */
package com.dortavik.zoom.util.stream.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.kafka.streams.KafkaStreams;

@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class KafkaStreamsStateTransitionDto {
  @Getter
  @Setter
  private KafkaStreams.State newState;
  @Getter
  @Setter
  private KafkaStreams.State oldState;
}

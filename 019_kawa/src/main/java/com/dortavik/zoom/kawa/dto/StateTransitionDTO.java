/*
 * Holds one Kafka Streams state change as its previous and new KafkaStreams.State, with Lombok
 * generating the builder, getters, setters, toString and both constructors.
 */
package com.dortavik.zoom.kawa.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.kafka.streams.KafkaStreams;

@Builder
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class StateTransitionDTO {
    KafkaStreams.State oldState;
    KafkaStreams.State newState;
}

/*
 * Empty subclass that fixes KafkaStreamsInitializer to OrderDTO as a bean of its own.
 */
package com.dortavik.zoom.kawa.example;

import com.dortavik.zoom.kawa.topology.KafkaStreamsInitializer;

import org.springframework.stereotype.Component;

@Component
public class ExampleStreamInitializer extends KafkaStreamsInitializer<OrderDTO> {
}

/*
 * Extends the Kafka Streams state callback with a stream name and a way to attach observers that
 * hear each state transition.
 */
package com.dortavik.zoom.util.stream.service.listener;

import java.util.List;
import java.util.Observer;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.KafkaStreams;

public interface KafkaStreamsStateListener extends KafkaStreams.StateListener {

    @Nonnull
    String getStreamName();

    void setStreamName(@Nonnull String streamName);

    void registerObservers(@Nonnull List<Observer> observers);

}

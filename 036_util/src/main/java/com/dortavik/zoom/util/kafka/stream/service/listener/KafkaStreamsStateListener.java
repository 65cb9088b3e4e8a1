package com.dortavik.zoom.util.kafka.stream.service.listener;

import java.util.List;
import java.util.Observer;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.KafkaStreams;

/**
 * Extends Kafka's StateListener so one object can be registered with KafkaStreams and pass every
 * state change on to its observers.
 */
public interface KafkaStreamsStateListener extends KafkaStreams.StateListener {

    /**
     * Custom method to fetch the registered stream name.
     *
     * @return stream name
     */
    @Nonnull
    String getStreamName();

    /**
     * Custom method to set the stream name of the stream being listened to.
     *
     * @param streamName stream name
     */
    void setStreamName(@Nonnull String streamName);

    /**
     * Registers the observers.
     *
     * @param observers list of observers
     */
    void registerObservers(@Nonnull List<Observer> observers);

}

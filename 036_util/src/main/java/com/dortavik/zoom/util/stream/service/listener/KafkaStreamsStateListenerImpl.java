/*
 * Relays Kafka Streams state changes to java.util.Observer instances and tags the logs with a
 * stream name set beforehand. Observers are added through registerObservers. Each onChange call
 * marks the object changed and pushes a DTO with the old and new state to all of them.
 */
package com.dortavik.zoom.util.stream.service.listener;

import com.dortavik.zoom.util.stream.dto.KafkaStreamsStateTransitionDto;

import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each requester its own listener, so stream names and observer sets are not
 * shared between streams.
 */
@Component("ZoomUtilsDefaultKafkaStreamStateListener")
@Scope("prototype")
public class KafkaStreamsStateListenerImpl extends Observable implements KafkaStreamsStateListener {

    private static final Logger log = LoggerFactory.getLogger(KafkaStreamsStateListenerImpl.class);

    private String streamName;

    @Nonnull
    @Override
    public String getStreamName() {
        return streamName;
    }

    @Override
    public void setStreamName(@Nonnull String streamName) {
        this.streamName = streamName;
    }

    @Override
    public void registerObservers(@Nonnull List<Observer> observers) {
        // Null entries are dropped. Observable.addObserver also skips an observer that is already
        // registered, so passing the same list twice adds nothing new.
        observers.stream().filter(Objects::nonNull).forEach(this::addObserver);
        log.info("Registered {} observers for stream: {}", countObservers(), this.streamName);
    }

    @Override
    public void onChange(KafkaStreams.State newState, KafkaStreams.State oldState) {
        log.info("State transition occurred for stream: {} - Old State: {} -> New State: {}. Notifying all {} registered observers...",
                this.streamName, oldState, newState, countObservers());
        // Without setChanged, notifyObservers calls no one. It clears the flag afterwards, so each
        // transition needs its own setChanged.
        setChanged();
        notifyObservers(
                KafkaStreamsStateTransitionDto
                        .builder()
                        .newState(newState)
                        .oldState(oldState)
                        .build());
        log.info("Notified all {} registered observers for the stream: {}", countObservers(), this.streamName);
    }

}

/*
 * Relays Kafka Streams state changes to java.util.Observer instances. Observers are registered on
 * the listener, and each onChange call sends all of them one DTO holding the old and new state.
 * The name given to setStreamName appears only in log messages. Prototype scope gives each lookup
 * its own listener and observer set.
 */
package com.dortavik.zoom.util.kafka.stream.service.listener;

import com.dortavik.zoom.util.kafka.stream.dto.KafkaStreamsStateTransitionDto;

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

@Scope("prototype")
@Component("ZoomUtilsDefaultKafkaStreamStateListener")
public class KafkaStreamsStateListenerImpl extends Observable implements KafkaStreamsStateListener {

    private static final Logger log = LoggerFactory.getLogger(KafkaStreamsStateListenerImpl.class);

    private String streamName;

    @Override
    @Nonnull
    public String getStreamName() {
        return streamName;
    }

    @Override
    public void setStreamName(@Nonnull String streamName) {
        this.streamName = streamName;
    }

    @Override
    public void registerObservers(@Nonnull List<Observer> observers) {
        // Nulls are dropped because Observable.addObserver rejects null, and an observer that is
        // already registered is not added twice.
        observers.stream().filter(Objects::nonNull)
                .forEach(this::addObserver);

        log.info("Registered {} observers for stream: {}", countObservers(), streamName);
    }

    @Override
    public void onChange(KafkaStreams.State newState, KafkaStreams.State oldState) {
        log.info("State transition occurred for stream: {} - Old State: {} -> New State: {}. "
                + "Notifying all {} registered observers...", streamName, oldState, newState,
                countObservers());

        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // afterwards, so this call must come before every notification.
        setChanged();
        notifyObservers(KafkaStreamsStateTransitionDto.builder()
                .newState(newState)
                .oldState(oldState)
                .build());

        log.info("Notified all {} registered observers for the stream: {}", countObservers(),
                streamName);
    }
}

/*
 * Relays Kafka Streams state changes to java.util.Observer instances. On each transition the
 * runtime calls onChange, which wraps the old and new states in a KafkaStreamsStateTransitionDto
 * and passes it to every registered observer's update method, with this listener as the
 * Observable. Prototype scope gives each injection its own instance, so the stream name and the
 * observer set are kept per instance.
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

@Scope(value = "prototype")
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
  public void setStreamName(String streamName) {
    this.streamName = streamName;
  }

  @Override
  public void registerObservers(List<Observer> observers) {
    // Null entries are skipped because addObserver rejects null. An observer that is already
    // registered is not added twice, and the logged count includes observers from earlier calls.
    observers.stream().filter(Objects::nonNull).forEach(this::addObserver);
    log.info(
        "Registered {} observers for stream: {}", this.countObservers(), this.streamName);
  }

  @Override
  public void onChange(KafkaStreams.State newState, KafkaStreams.State oldState) {
    log.info(
        "State transition occurred for stream: {} - Old State: {} -> New State: {}. Notifying all {} registered observers...",
        this.streamName, oldState, newState, this.countObservers());

    /* Notify all registered observers */
    this.setChanged();
    // Observers are called only because setChanged ran just before. notifyObservers clears that
    // flag, so each transition needs its own setChanged.
    this.notifyObservers(KafkaStreamsStateTransitionDto.builder().newState(newState).oldState(oldState).build());

    log.info("Notified all {} registered observers for the stream: {}",
        this.countObservers(), this.streamName);
  }
}

package com.dortavik.zoom.util.kafka.stream.orchestrator;

import com.google.common.collect.ImmutableMap;
import com.dortavik.zoom.util.kafka.stream.service.AbstractKafkaStreamsTemplate;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Owns one KafkaStreams instance per stream name and applies start, stop, reset and restart to one
 * stream by name or to all registered ones.
 */
@Component
public class KafkaStreamsOrchestrator {

  private static final Logger log = LoggerFactory.getLogger(KafkaStreamsOrchestrator.class);

  private final ApplicationContext applicationContext;
  private final List<AbstractKafkaStreamsTemplate> abstractKafkaStreamsTemplates;
  /**
   * Concurrent map, because resetAllStreams and restartAllStreams replace values while the key set
   * is still being iterated. The weakly consistent iterator tolerates this without a
   * ConcurrentModificationException.
   */
  private Map<String, KafkaStreams> kafkaStreamsMap = new ConcurrentHashMap<>();

  private final Consumer<AbstractKafkaStreamsTemplate> registerKafkaStreamDetails =
      abstractKafkaStreamsTemplate -> {
        // Replaces any instance already stored under the same name without closing it, so callers
        // close the old one first, as resetStream does.
        kafkaStreamsMap.put(
            abstractKafkaStreamsTemplate.getStreamName(),
            abstractKafkaStreamsTemplate.getInitializedKafkaStreams());
      };

  /**
   * Runs the action for every registered name, then merges the single-entry results into one map.
   * A name present in both maps is ANDed. For example, {a:true} and {b:false} give {a:true,
   * b:false}. No registered streams gives an empty immutable map.
   */
  private final Function<Function<String, Map<String, Boolean>>, Map<String, Boolean>>
      applyActionAndCollectResponseFromAllStreams =
          methodRef ->
              kafkaStreamsMap.keySet().stream()
                  .map(methodRef)
                  .collect(Collectors.toList())
                  .stream()
                  .reduce(
                      (firstMap, secondMap) ->
                          Stream.concat(firstMap.entrySet().stream(), secondMap.entrySet().stream())
                              .collect(
                                  Collectors.toMap(
                                      Map.Entry::getKey,
                                      Map.Entry::getValue,
                                      (val1, val2) -> val1 && val2)))
                  .orElse(ImmutableMap.of());

  /**
   * TRUE only means the name was registered and the action returned. An exception thrown by the
   * action propagates to the caller. An unknown name gives FALSE.
   */
  private final BiFunction<String, Consumer<KafkaStreams>, Map<String, Boolean>>
      applyActionOnSingleStream =
          (streamName, action) -> {
            Optional<KafkaStreams> stream = Optional.ofNullable(kafkaStreamsMap.get(streamName));
            if (stream.isPresent()) {
              action.accept(stream.get());
              return ImmutableMap.of(streamName, Boolean.TRUE);
            } else {
              log.error("Unknown stream: {}.", streamName);
              return ImmutableMap.of(streamName, Boolean.FALSE);
            }
          };

  /** Initializes all the enabled kafka streams with their respective topology nodes. */
  public void initializeAllStreams() {
    // Disabled templates are never registered, so single-stream calls with their names return
    // FALSE. Two templates with the same name leave only the later one.
    abstractKafkaStreamsTemplates.stream()
        .filter(AbstractKafkaStreamsTemplate::isEnabled)
        .forEach(registerKafkaStreamDetails);

    log.info(
        "Registered following streams in kafka streams orchestrator: {}",
        kafkaStreamsMap.keySet());
  }

  /**
   * Current state of all streams
   *
   * @return Map with {streamName: stateOfStream}
   */
  public Map<String, KafkaStreams.State> getAllStreamsState() {
    return kafkaStreamsMap.entrySet().stream()
        .collect(Collectors.toMap(Map.Entry::getKey, v -> v.getValue().state()));
  }

  /**
   * Starting all the streams by their name.
   *
   * @return Map with {streamName: trueIfStreamSuccessfullyStarted;}
   */
  public Map<String, Boolean> startAllStreams() {
    return applyActionAndCollectResponseFromAllStreams.apply(this::startStream);
  }

  /**
   * Stopping all the streams by their name.
   *
   * @return Map with {streamName: trueIfStreamSuccessfullyStopped;}
   */
  public Map<String, Boolean> stopAllStreams() {
    return applyActionAndCollectResponseFromAllStreams.apply(this::stopStream);
  }

  /**
   * Resets all the streams by their name, which stops every stream and registers a freshly
   * created instance of it.
   *
   * @return Map with {streamName: trueIfStreamSuccessfullyReset;}
   */
  public Map<String, Boolean> resetAllStreams() {
    return applyActionAndCollectResponseFromAllStreams.apply(this::resetStream);
  }

  /**
   * Restarts all the streams by their name, which stops a stream and starts it again.
   *
   * @return Map with {streamName: trueIfStreamSuccessfullyRestarted;}
   */
  public Map<String, Boolean> restartAllStreams() {
    return applyActionAndCollectResponseFromAllStreams.apply(this::restartStream);
  }

  /**
   * Start a particular stream by its name.
   *
   * @param streamName of the Kafka topology.
   * @return if stream was successfully started or not.
   */
  public Map<String, Boolean> startStream(String streamName) {
    // A KafkaStreams instance can be started only once; starting it again after it has run or been
    // closed throws.
    return applyActionOnSingleStream.apply(streamName, KafkaStreams::start);
  }

  /**
   * Stops a particular stream by its name.
   *
   * @param streamName of the Kafka topology.
   * @return if stream was successfully stopped or not.
   */
  public Map<String, Boolean> stopStream(String streamName) {
    // Close blocks until the stream threads stop. A closed instance cannot be started again, which
    // is why reset builds a new one.
    return applyActionOnSingleStream.apply(streamName, KafkaStreams::close);
  }

  /**
   * Resets a stream: stops it and registers a freshly created instance of its template in its
   * place.
   *
   * @param streamName of the Kafka topology.
   * @return if stream was successfully reset or not.
   */
  public Map<String, Boolean> resetStream(String streamName) {
    // The stop result is ignored, so an unregistered name still goes on to the template lookup
    // below.
    stopStream(streamName);
    // Searches all templates, enabled or not. Resetting the name of a disabled template registers
    // a new, unstarted instance and returns TRUE.
    Optional<AbstractKafkaStreamsTemplate> stream =
        abstractKafkaStreamsTemplates.stream()
            .filter(x -> x.getStreamName().equals(streamName))
            .findFirst();
    if (stream.isPresent()) {
      // The template is prototype-scoped, so createBean on its concrete class yields a fresh
      // template with its own dependencies. This new template is not added to
      // abstractKafkaStreamsTemplates.
      Class<?> clazz = stream.get().getClass();
      AbstractKafkaStreamsTemplate abstractKafkaStreamsTemplate =
          (AbstractKafkaStreamsTemplate)
              applicationContext.getAutowireCapableBeanFactory().createBean(clazz);
      // The new instance replaces the closed one under the same name but is left unstarted.
      registerKafkaStreamDetails.accept(abstractKafkaStreamsTemplate);
      return ImmutableMap.of(streamName, Boolean.TRUE);
    } else {
      return ImmutableMap.of(streamName, Boolean.FALSE);
    }
  }

  /**
   * Restarts a stream: resets it and starts it again.
   *
   * @param streamName of the Kafka topology.
   * @return if stream was successfully restarted or not.
   */
  public Map<String, Boolean> restartStream(String streamName) {
    // The reset result is ignored; the returned map reflects only whether the start found a
    // registered name.
    resetStream(streamName);
    return startStream(streamName);
  }

  @Autowired
  public KafkaStreamsOrchestrator(
      ApplicationContext applicationContext,
      List<AbstractKafkaStreamsTemplate> abstractKafkaStreamsTemplates) {
    this.applicationContext = applicationContext;
    this.abstractKafkaStreamsTemplates = abstractKafkaStreamsTemplates;
  }
}

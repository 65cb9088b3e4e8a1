package com.dortavik.zoom.util.kafka.stream.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.kafka.stream.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.kafka.stream.service.listener.KafkaStreamsStateListener;
import com.dortavik.zoom.util.kafka.stream.service.topology.KafkaStreamsTopologyBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Observer;
import java.util.Properties;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.Topology;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.core.env.Environment;

/**
 * This class gets extended by all the services which require a kafka stream application in their
 * context. Prepares a {@link KafkaStreams} instance from provided properties, topology nodes and
 * registered listener.
 */
@Scope("prototype")
public abstract class AbstractKafkaStreamsTemplate {

  private static final Logger log = LoggerFactory.getLogger(AbstractKafkaStreamsTemplate.class);

  private final Environment environment;
  private ObjectMapper objectMapper;
  private StreamsBuilder streamsBuilder;
  protected KafkaStreamsConfig kafkaStreamsConfig;
  private KafkaStreamsTopologyBuilder kafkaStreamTopologyBuilder;
  private KafkaStreamsStateListener kafkaStreamsStateListener;

  public AbstractKafkaStreamsTemplate(
      Environment environment, ObjectMapper objectMapper, StreamsBuilder streamsBuilder,
      KafkaStreamsConfig kafkaStreamsConfig,
      KafkaStreamsTopologyBuilder kafkaStreamTopologyBuilder,
      KafkaStreamsStateListener kafkaStreamsStateListener) {
    this.environment = environment;
    this.objectMapper = objectMapper;
    this.streamsBuilder = streamsBuilder;
    this.kafkaStreamsConfig = kafkaStreamsConfig;
    this.kafkaStreamsStateListener = kafkaStreamsStateListener;
    this.kafkaStreamTopologyBuilder = kafkaStreamTopologyBuilder;
  }

  /**
   * Every stream reads its properties (including whether it is enabled) from its own property
   * prefix, so a dedicated property prefix for every stream is required.
   *
   * @return property prefix specially dedicated to stream for configuring properties, which is
   *     different for every stream.
   */
  @Nonnull
  protected abstract String getPropertyPrefix();

  /**
   * @return if the stream is enabled or not.
   */
  public boolean isEnabled() {
    // Reads "<prefix>.enabled" and defaults to false, so a stream with no such property stays
    // disabled. Any value other than "true" (case-insensitive) also disables it.
    return Boolean.parseBoolean(
        environment.getProperty(
            getPropertyPrefix()
                + "."
                + "enabled",
            Boolean.FALSE.toString()));
  }

  /**
   * Builds the stream properties from the default ones, overridden by any value configured under
   * the stream's property prefix.
   *
   * @return custom properties
   */
  @Nonnull
  protected Properties getSteamProperties() {
    // Only keys present in the defaults can be overridden; other keys under the prefix are
    // ignored. For example, a default num.stream.threads of 1 with prefix "p" and
    // "p.num.stream.threads=4" gives "4". Overrides and defaults are stored as strings.
    Properties defaultProperties = kafkaStreamsConfig.defaultStreamPropertiesSupplier.get();
    Properties customProperties = new Properties();
    defaultProperties
        .keySet()
        .forEach(
            propertyKey ->
                customProperties.put(
                    propertyKey,
                    environment.getProperty(
                        getPropertyPrefix() + "." + propertyKey,
                        defaultProperties.get(propertyKey).toString())));
    return customProperties;
  }

  /** @return name of the stream. Recommended to use prop prefix. */
  @Nonnull
  public abstract String getStreamName();

  /**
   * Constructs a {@link Topology} instance for kafka stream initialization.
   *
   * @return topology
   */
  @Nonnull
  protected Topology buildTopology(
      @Nonnull String streamName,
      @Nonnull ObjectMapper objectMapper,
      @Nonnull KafkaStreamsConfig kafkaStreamsConfig,
      @Nonnull KafkaStreamsTopologyBuilder kafkaStreamTopologyBuilder) {
    // Uses the template's own streamsBuilder field, not a parameter; subclasses override this
    // method to supply a different topology.
    return kafkaStreamTopologyBuilder.assembleTopologyNodes(
      streamName, objectMapper, kafkaStreamsConfig, streamsBuilder);
  }

  /**
   * Returns a list of observers which would be notified when a named stream changes its state.
   *
   * @return registered observers of kafka stream state.
   */
  @Nonnull
  protected List<Observer> getStateChangeObservers() {
    return Collections.emptyList();
  }

  /**
   * We can use {@link AbstractKafkaStreamsTemplate#getStateChangeObservers()} to change/extend the
   * listener functionality for all the streams.
   *
   * @param kafkaStreams KafkaStreams
   * @param kafkaStreamsStateListener KStreamsStateListener
   */
  protected void prepareListener(
      @Nonnull KafkaStreams kafkaStreams,
      @Nonnull KafkaStreamsStateListener kafkaStreamsStateListener) {
    // The name and observers are set before the listener is attached, so the first state change
    // already reports under the right stream.
    kafkaStreamsStateListener.setStreamName(getStreamName());
    kafkaStreamsStateListener.registerObservers(getStateChangeObservers());
    // KafkaStreams accepts a state listener only while it is still in the CREATED state, i.e.
    // before start.
    kafkaStreams.setStateListener(kafkaStreamsStateListener);
  }

  /**
   * For every supported stream, required properties for it's initialization can be configured at
   * path dedicated to it. Rest of the properties are taken from common configuration. Prepares kafka
   * streaming thread with provided properties and topology nodes.
   *
   * @return {@link KafkaStreams} initialized with the properties of this stream.
   */
  @Nonnull
  public final KafkaStreams getInitializedKafkaStreams() {
    // Final so the order stays fixed: properties, topology, construction, then the listener. The
    // listener has to be attached before anyone calls start.
    Properties properties = getSteamProperties();
    log.info("Initializing stream {} with properties: {}", getStreamName(), properties);

    Topology topology =
        buildTopology(
            getStreamName(), objectMapper, kafkaStreamsConfig, kafkaStreamTopologyBuilder);
    log.info("Initializing stream {} with topology: {}", getStreamName(), topology.describe());

    // Constructing does not start the stream; the orchestrator starts it separately.
    KafkaStreams kafkaStreams = new KafkaStreams(topology, properties);
    log.info("Successfully created KafkaStreams instance for stream: {}", getStreamName());

    prepareListener(kafkaStreams, kafkaStreamsStateListener);
    log.info("Prepared and attached listener for stream: {}", getStreamName());

    return kafkaStreams;
  }
}

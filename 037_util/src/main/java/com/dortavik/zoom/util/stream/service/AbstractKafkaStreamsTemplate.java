/*
 * Base template for creating one KafkaStreams instance. Subclasses supply the stream name,
 * properties and state observers. getInitializedKafkaStreams reads the properties and builds a
 * topology through the topology builder and the held StreamsBuilder. It then constructs the
 * KafkaStreams object and attaches the state listener, configured with the stream name and
 * observers. The returned instance is not started here.
 */
package com.dortavik.zoom.util.stream.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.stream.service.listener.KafkaStreamsStateListener;
import com.dortavik.zoom.util.stream.service.topology.KafkaStreamsTopologyBuilder;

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

@Scope("prototype")
public abstract class AbstractKafkaStreamsTemplate {

  private static final Logger log = LoggerFactory.getLogger(AbstractKafkaStreamsTemplate.class);

  private ObjectMapper objectMapper;
  private StreamsBuilder streamsBuilder;
  protected KafkaStreamsConfig kafkaStreamsConfig;
  private KafkaStreamsTopologyBuilder kafkaStreamTopologyBuilder;
  private KafkaStreamsStateListener kafkaStreamsStateListener;

  public AbstractKafkaStreamsTemplate(
      ObjectMapper objectMapper, StreamsBuilder streamsBuilder,
      KafkaStreamsConfig kafkaStreamsConfig,
      KafkaStreamsTopologyBuilder kafkaStreamTopologyBuilder,
      KafkaStreamsStateListener kafkaStreamsStateListener) {
    this.objectMapper = objectMapper;
    this.streamsBuilder = streamsBuilder;
    this.kafkaStreamsConfig = kafkaStreamsConfig;
    this.kafkaStreamsStateListener = kafkaStreamsStateListener;
    this.kafkaStreamTopologyBuilder = kafkaStreamTopologyBuilder;
  }

  public abstract boolean isEnabled();

  @Nonnull
  public abstract String getStreamName();

  @Nonnull
  protected abstract Properties getSteamProperties();

  /**
   * Subclasses may override this to assemble their own topology; the default passes the name,
   * mapper and config to the topology builder together with this instance's StreamsBuilder field
   * rather than any argument.
   */
  @Nonnull
  protected Topology buildTopology(String streamName, ObjectMapper objectMapper,
      KafkaStreamsConfig kafkaStreamsConfig,
      KafkaStreamsTopologyBuilder kafkaStreamTopologyBuilder) {
    return kafkaStreamTopologyBuilder
        .assembleTopologyNodes(streamName, objectMapper, kafkaStreamsConfig,
            streamsBuilder);
  }

  @Nonnull
  protected abstract List<Observer> getStateChangeObservers();

  /**
   * Name and observers are set on the listener before it is attached, so the first reported state
   * change already carries them; Kafka Streams accepts setStateListener only while the instance is
   * still in its CREATED state, so this must run before start.
   */
  protected void prepareListener(KafkaStreams kafkaStreams,
      KafkaStreamsStateListener kafkaStreamsStateListener) {
    kafkaStreamsStateListener.setStreamName(getStreamName());
    kafkaStreamsStateListener.registerObservers(getStateChangeObservers());
    kafkaStreams.setStateListener(kafkaStreamsStateListener);
  }

  @Nonnull
  public KafkaStreams getInitializedKafkaStreams() {
    Properties properties = getSteamProperties();
    log.debug("Initializing stream {} with properties: {}", getStreamName(), properties);
    Topology topology = buildTopology(getStreamName(), objectMapper, kafkaStreamsConfig,
        kafkaStreamTopologyBuilder);
    // Logs the full topology description at info level, which lists every source, processor and
    // sink node for this stream.
    log.info("Initializing stream {} with topology: {}", getStreamName(), topology.describe());

    // The KafkaStreams constructor validates the properties, so missing required settings such as
    // the application id fail here rather than at start.
    KafkaStreams kafkaStreams = new KafkaStreams(topology, properties);
    log.info("Successfully created KafkaStreams instance for stream: {}", getStreamName());
    prepareListener(kafkaStreams, kafkaStreamsStateListener);
    log.info("Prepared and attached listener for stream: {}", getStreamName());

    return kafkaStreams;
  }
}

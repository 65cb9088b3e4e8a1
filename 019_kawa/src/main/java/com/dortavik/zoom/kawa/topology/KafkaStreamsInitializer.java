/*
 * Builds typed source streams from string Kafka topics and later creates one KafkaStreams instance
 * from the same builder. Callers request source streams first, which registers each topic on the
 * builder. They then call getKafkaStreams with configuration to build the topology, and finally
 * startStream. The instance and the topic map are created lazily and kept per initializer.
 */
package com.dortavik.zoom.kawa.topology;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.Topology;
import org.apache.kafka.streams.kstream.KStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public abstract class KafkaStreamsInitializer<T extends Serializable> {

  private static final Logger log = LoggerFactory.getLogger(KafkaStreamsInitializer.class);
  private KafkaStreams kafkaStreams;
  private Map<String, KStream<String, String>> topicNameToStreamMap;

  /**
   * Built only once. Later calls return the same instance and ignore new properties, and streams
   * added to the builder afterwards are not in the topology.
   */
  public synchronized KafkaStreams getKafkaStreams(final Properties streamConfiguration,
      final StreamsBuilder streamsBuilder) {
    if (kafkaStreams == null) {
      final Topology topology = streamsBuilder.build();
      log.info("Building topology with description {}", topology.describe());
      kafkaStreams = new KafkaStreams(topology, streamConfiguration);
    }
    return kafkaStreams;
  }

  private synchronized Map<String, KStream<String, String>> getKStreams(
      final List<String> listOfTopics,
      final StreamsBuilder streamsBuilder) {
    // The map is filled only on the first call, from that call's list, so a topic requested later
    // must be in that first list. Each topic name is sourced at most once on the builder.
    if (topicNameToStreamMap == null) {
      this.topicNameToStreamMap = new HashMap<>();
      for (final String topicName : listOfTopics) {
        if (!topicNameToStreamMap.containsKey(topicName)) {
          final KStream<String, String> kStream = streamsBuilder.stream(topicName);
          this.topicNameToStreamMap.put(topicName, kStream);
        }
      }
    }
    return topicNameToStreamMap;
  }

  KStream<String, T> getSourceStream(final String topic,
      final ObjectMapper objectMapper,
      final List<String> listOfTopics,
      final Class<T> clazz,
      final StreamsBuilder streamsBuilder) {

    return this
        .getKStreams(listOfTopics, streamsBuilder)
        .get(topic)
        .filter((key, value) -> !StringUtils.isEmpty(value))
        .mapValues(rawValue -> {
          Optional<T> newValue = Optional.empty();
          // Overriding getType makes Jackson read into the runtime class rather than the erased T.
          final TypeReference<T> dtoTypeReference = new TypeReference<T>() {
            @Override
            public Type getType() {
              return clazz;
            }
          };
          // A parse failure is logged and leaves the value empty, so the next filter drops
          // malformed records instead of stopping the stream.
          try {
            newValue = Optional.ofNullable(objectMapper.readValue(rawValue, dtoTypeReference));
          } catch (final Exception e) {
            log.error(
                "Malformed value! Unable to parse DTO {} into type {}, newValue {}, fallback {}",
                rawValue, dtoTypeReference.getType(), newValue, objectMapper.createObjectNode(),
                e);
          }
          return newValue;
        })
        .filter((dortavikKey, newValue) -> {
          log.debug("Excluding empty payload {}", !newValue.isPresent());
          return newValue.isPresent();
        })
        .mapValues(Optional::get)
        .peek((dortavikKey, newValue) -> {
          log.debug("Streaming value {}", newValue);
        });
  }

  /**
   * getKafkaStreams with properties must have run first, because until then the instance is null.
   */
  public void startStream() {
    kafkaStreams.start();
  }

  public KafkaStreams getKafkaStreams() {
    return kafkaStreams;
  }

  public Map<String, KStream<String, String>> getTopicNameToStreamMap() {
    return topicNameToStreamMap;
  }

}

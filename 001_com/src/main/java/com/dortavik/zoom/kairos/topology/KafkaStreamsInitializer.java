/*
 * Builds the Kafka Streams runtime and typed DTO source streams. getKStreams registers one raw
 * string stream per topic on a StreamsBuilder. getSourceStream turns one of those streams into
 * parsed DTOs. getKafkaStreams compiles the builder into a single KafkaStreams instance. The topic
 * map and the instance are each created once, under the object's lock, and then reused, so sources
 * must be wired before the first getKafkaStreams call.
 */
package com.dortavik.zoom.kairos.topology;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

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

public abstract class KafkaStreamsInitializer<DTO> {

  private static final Logger log = LoggerFactory.getLogger(KafkaStreamsInitializer.class);
  private KafkaStreams kafkaStreams;
  private Map<String, KStream<String, String>> topicNameToStreamMap;

  public synchronized KafkaStreams getKafkaStreams(Properties properties,
                                                   StreamsBuilder streamsBuilder) {
    // Built once: the topology is taken from the builder at this moment, and later calls return
    // the same instance and ignore their arguments.
    if (kafkaStreams == null) {
      Topology topology = streamsBuilder.build();
      log.info("Building topology with description {}", topology.describe());
      kafkaStreams = new KafkaStreams(topology, properties);
    }

    return kafkaStreams;
  }

  private synchronized Map<String, KStream<String, String>> getKStreams(
      List<String> topicNames, StreamsBuilder streamsBuilder) {
    // Filled only on the first call; later calls return the same map whatever list they pass.
    // Duplicate names share one stream.
    if (topicNameToStreamMap == null) {
      topicNameToStreamMap = new HashMap<>();
      for (String topicName : topicNames) {
        if (!topicNameToStreamMap.containsKey(topicName)) {
          KStream<String, String> kStream = streamsBuilder.stream(topicName);
          topicNameToStreamMap.put(topicName, kStream);
        }
      }
    }

    return topicNameToStreamMap;
  }

  KStream<String, DTO> getSourceStream(
      String sourceTopic, ObjectMapper objectMapper, List<String> sourceTopicNames,
      Class<DTO> clazz, StreamsBuilder streamsBuilder) {

    // sourceTopic must be one of the names from the first call, so that the map holds a stream for
    // it.
    return getKStreams(sourceTopicNames, streamsBuilder)
        .get(sourceTopic)
        .filter((key, value) -> !StringUtils.isEmpty(value))
        .mapValues(
            rawValue -> {

              String value = rawValue;
              Optional<DTO> newValue = Optional.empty();
              // The TypeReference reports clazz as its type, so Jackson builds the runtime DTO
              // class.
              TypeReference<DTO> dtoTypeReference = new TypeReference<DTO>() {
                @Override
                public Type getType() {
                  return clazz;
                }
              };
              try {
                newValue = Optional.ofNullable(objectMapper.readValue(value, dtoTypeReference));
              } catch (Exception e) {
                log.error(
                    "Malformed value! Unable to parse string {} into type {}, newValue {}, fallback {}",
                    value, dtoTypeReference.getType(), newValue, objectMapper.createObjectNode(), e);
              }

              return newValue;
            })
        .filter(
            (key, value) -> {
              log.debug("Excluding empty payload {}", !value.isPresent());
              return value.isPresent();
            })
        .mapValues(Optional::get)
        .peek((key, value) -> log.debug("Streaming value {}", value));
  }

  public void startStream() {
    // getKafkaStreams(Properties, StreamsBuilder) must run first, since that is where the instance
    // is created.
    kafkaStreams.start();
  }


  public KafkaStreams getKafkaStreams() {
    return kafkaStreams;
  }

  public Map<String, KStream<String, String>> getTopicNameToStreamMap() {
    return topicNameToStreamMap;
  }
}

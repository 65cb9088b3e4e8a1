/*
 * Kafka Serde for either the key side or the value side of one topic. The constructor reads the
 * chosen class and Avro flag from the KafkaTopic into a one-entry map keyed by topic name. The
 * serializer and deserializer look up the topic they are called with in that map and then pick one
 * of four paths in order. Wrapper and String classes use Kafka's built-in serde. Avro record
 * classes flagged as Avro use the Avro serdes from KafkaStreamsConfig. Everything else goes
 * through Jackson JSON. Empty input and caught errors both yield null.
 */
package com.dortavik.zoom.util.stream.serde;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.common.collect.ImmutableMap;
import com.dortavik.zoom.util.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.stream.enums.KafkaTopic;

import java.io.IOException;
import java.util.function.Predicate;

import org.apache.avro.generic.GenericRecord;
import org.apache.avro.specific.SpecificRecord;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.kafka.common.serialization.Deserializer;
import org.apache.kafka.common.serialization.Serde;
import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.common.serialization.Serializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ClassUtils;
import org.springframework.util.ObjectUtils;

public class ZoomUtilsCustomSerde<T> implements Serde<T> {

  private static final Logger log = LoggerFactory.getLogger(ZoomUtilsCustomSerde.class);

  private final Boolean isKey;
  private final KafkaStreamsConfig kafkaStreamsConfig;
  private final ObjectMapper objectMapper;
  /**
   * Holds exactly one entry, the topic given at construction, so this serde must only be used with
   * that topic.
   */
  private final ImmutableMap<String, Pair<Class<T>, Boolean>> topicAttributesMap;

  /**
   * Classes passing this test are handed to Serdes.serdeFrom, for example Integer, Long or String.
   */
  private final Predicate<Class<T>> isSerdeAvailableInKafkaCommonSerialization =
      clazz -> ClassUtils.isPrimitiveWrapper(clazz) || String.class.isAssignableFrom(clazz);

  public ZoomUtilsCustomSerde(ObjectMapper objectMapper, KafkaStreamsConfig kafkaStreamsConfig,
      KafkaTopic kafkaTopic, boolean isKey) {
    this.isKey = isKey;
    this.objectMapper = objectMapper;
    this.kafkaStreamsConfig = kafkaStreamsConfig;
    // This mutates the mapper passed in, so any other holder of the same ObjectMapper also stops
    // failing on unknown JSON properties.
    this.objectMapper
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    // isKey picks key class and key Avro flag, otherwise value class and value Avro flag; the
    // unchecked cast trusts that the topic's class matches T.
    topicAttributesMap = isKey
        ? ImmutableMap.of(
            kafkaTopic.getTopicName(), Pair.of(
                (Class<T>) kafkaTopic.getKeyClass(), kafkaTopic.isKeyAvro()))
        : ImmutableMap.of(
            kafkaTopic.getTopicName(), Pair.of(
                (Class<T>) kafkaTopic.getValueClass(), kafkaTopic.isValueAvro()));
  }

  @Override
  public Serializer<T> serializer() {
    return (topic, data) -> {
      try {
        final Class<T> clazz = topicAttributesMap.get(topic).getLeft();
        final Boolean isAvro = topicAttributesMap.get(topic).getRight();
        // ObjectUtils.isEmpty treats null and also empty strings, arrays and collections as empty,
        // so a value of "" is written as null.
        if (ObjectUtils.isEmpty(data)) {
          return null;
        }
        if (isSerdeAvailableInKafkaCommonSerialization.test(clazz)) {
          return Serdes.serdeFrom(clazz).serializer().serialize(topic, data);
        } else if (SpecificRecord.class.isAssignableFrom(clazz) && isAvro) {
          return kafkaStreamsConfig.getSpecificAvroSerde(isKey)
              .serializer().serialize(topic, ((SpecificRecord) data));
        } else if (GenericRecord.class.isAssignableFrom(clazz) && isAvro) {
          return kafkaStreamsConfig.getGenericAvroSerde(isKey)
              .serializer().serialize(topic, ((GenericRecord) data));
        } else {
          // Fallback for plain objects: the record is written as JSON bytes.
          return objectMapper.writeValueAsBytes(data);
        }
      } catch (IOException e) {
        log.error("Record serialization error to topic: {}, data: {}", topic, data, e);
        return null;
      }
    };
  }

  @Override
  public Deserializer<T> deserializer() {
    return (topic, data) -> {
      try {
        final Class<T> clazz = topicAttributesMap.get(topic).getLeft();
        final Boolean isAvro = topicAttributesMap.get(topic).getRight();

        // A null or zero-length byte array produces a null record without trying any format.
        if (ObjectUtils.isEmpty(data)) {
          return null;
        }
        if (isSerdeAvailableInKafkaCommonSerialization.test(clazz)) {
          return Serdes.serdeFrom(clazz).deserializer().deserialize(topic, data);
        } else if (SpecificRecord.class.isAssignableFrom(clazz) && isAvro) {
          // The Avro serde decodes the bytes into a record; its text form is then read back by
          // Jackson into clazz, and unknown fields are ignored because of the constructor setting.
          return objectMapper.readValue(kafkaStreamsConfig
                  .getSpecificAvroSerde(isKey).deserializer().deserialize(topic, data)
                  .toString(), TypeFactory.defaultInstance().constructType(clazz));
        } else if (GenericRecord.class.isAssignableFrom(clazz) && isAvro) {
          return objectMapper.readValue(kafkaStreamsConfig
                  .getGenericAvroSerde(isKey).deserializer().deserialize(topic, data)
                  .toString(), TypeFactory.defaultInstance().constructType(clazz));
        } else {
          return objectMapper.readValue(data, TypeFactory.defaultInstance().constructType(clazz));
        }
      } catch (Exception e) {
        log.error("Record deserialization error from topic: {}, isKey: {}, data: {}",
            topic, isKey, data, e);
        return null;
      }
    };
  }
}

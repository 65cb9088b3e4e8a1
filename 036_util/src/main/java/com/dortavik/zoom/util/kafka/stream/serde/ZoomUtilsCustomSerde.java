/*
 * Converts the key or the value of one Kafka topic to and from bytes, choosing a strategy from the
 * class and Avro flag recorded for that topic. The constructor stores a single topic entry, taking
 * the key class or the value class depending on isKey. The serializer and deserializer look that
 * entry up by topic name on every call. Kafka's built-in serdes, the Avro serdes supplied by
 * KafkaStreamsConfig, or Jackson JSON then handle the data.
 */
package com.dortavik.zoom.util.kafka.stream.serde;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.common.collect.ImmutableMap;
import com.dortavik.zoom.util.kafka.stream.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.kafka.stream.enums.KafkaTopic;

import java.io.IOException;
import java.util.function.Predicate;

import org.apache.avro.generic.GenericRecord;
import org.apache.avro.specific.SpecificRecord;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.kafka.common.errors.SerializationException;
import org.apache.kafka.common.serialization.Deserializer;
import org.apache.kafka.common.serialization.Serde;
import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.common.serialization.Serializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ClassUtils;
import org.springframework.util.ObjectUtils;

/**
 * This class uses the custom serializer and de-serializer for the kafka streams objects.
 */
public class ZoomUtilsCustomSerde<T> implements Serde<T> {

  private static final Logger log = LoggerFactory.getLogger(ZoomUtilsCustomSerde.class);

  private final Boolean isKey;
  private final KafkaStreamsConfig kafkaStreamsConfig;
  private final ObjectMapper objectMapper;
  /**
   * Holds exactly one entry, keyed by the constructing topic's name. A call with any other topic
   * name makes get return null, so getLeft throws a NullPointerException.
   */
  private final ImmutableMap<String, Pair<Class<T>, Boolean>> topicAttributesMap;
  // condition which returns true, if we can use kafka available in-built
  // serializer/deserializer directly, as it is available in kafka-common-serialization. For
  // e.g. primitive data types like integer, string, long.
  private final Predicate<Class<T>> isSerdeAvailableInKafkaCommonSerialization =
      clazz -> ClassUtils.isPrimitiveWrapper(clazz) || String.class.isAssignableFrom(clazz);

  public ZoomUtilsCustomSerde(
      ObjectMapper objectMapper,
      KafkaStreamsConfig kafkaStreamsConfig,
      KafkaTopic kafkaTopic,
      boolean isKey) {
    this.isKey = isKey;
    this.objectMapper = objectMapper;
    this.kafkaStreamsConfig = kafkaStreamsConfig;
    // configure changes the ObjectMapper instance that was passed in, so every other holder of
    // that same mapper also ignores unknown JSON properties from now on.
    this.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    this.topicAttributesMap =
        isKey
            ? ImmutableMap.of(
                kafkaTopic.getTopicName(),
                Pair.of(kafkaTopic.getKeyClass(), kafkaTopic.isKeyAvro()))
            : ImmutableMap.of(
                kafkaTopic.getTopicName(),
                Pair.of(kafkaTopic.getValueClass(), kafkaTopic.isValueAvro()));
  }

  @Override
  public Serializer<T> serializer() {
    return (topic, data) -> {
      try {
        Class<T> clazz = topicAttributesMap.get(topic).getLeft();
        Boolean isAvro = topicAttributesMap.get(topic).getRight();
        // ObjectUtils.isEmpty is true for null and also for empty strings, arrays and collections,
        // so an empty String value is sent as a null payload rather than as zero bytes.
        if (ObjectUtils.isEmpty(data)) {
          return null;
        }
        // Branch order matters: wrapper and String types are tested first, and each Avro branch
        // needs both a matching record type and the isAvro flag. For example, a SpecificRecord
        // class flagged false falls through to Jackson.
        if (isSerdeAvailableInKafkaCommonSerialization.test(clazz)) {
          return Serdes.serdeFrom(clazz).serializer().serialize(topic, data);
        } else if (SpecificRecord.class.isAssignableFrom(clazz) && isAvro) {
          return kafkaStreamsConfig.getSpecificAvroSerde(isKey).serializer().serialize(topic, (SpecificRecord) data);
        } else if (GenericRecord.class.isAssignableFrom(clazz) && isAvro) {
          return kafkaStreamsConfig.getGenericAvroSerde(isKey).serializer().serialize(topic, (GenericRecord) data);
        } else {
          return objectMapper.writeValueAsBytes(data);
        }
      } catch (IOException e) {
        // Only IOException, including Jackson's processing errors, is caught here; it is rethrown
        // as a SerializationException so no record is sent with a null payload.
        log.error("Record serialization error to topic: {}, data: {}", topic, data, e);
        // A NullPointerException from an unknown topic is not an IOException, so it escapes this
        // catch uncaught.
        throw new SerializationException("Record serialization error to topic: " + topic, e);
      }
    };
  }

  @Override
  public Deserializer<T> deserializer() {
    return (topic, data) -> {
      try {
        Class<T> clazz = topicAttributesMap.get(topic).getLeft();
        Boolean isAvro = topicAttributesMap.get(topic).getRight();
        if (ObjectUtils.isEmpty(data)) {
          return null;
        }
        if (isSerdeAvailableInKafkaCommonSerialization.test(clazz)) {
          return Serdes.serdeFrom(clazz).deserializer().deserialize(topic, data);
        } else if (SpecificRecord.class.isAssignableFrom(clazz) && isAvro) {
          // The specific Avro bytes are decoded first, rendered to text with toString, and that
          // text is then parsed by Jackson into clazz, so the returned object is one built by
          // Jackson.
          return objectMapper.readValue(
              kafkaStreamsConfig.getSpecificAvroSerde(isKey).deserializer().deserialize(topic, data).toString(),
              TypeFactory.defaultInstance().constructType(clazz));
        } else if (GenericRecord.class.isAssignableFrom(clazz) && isAvro) {
          // The cast is unchecked; a mismatch with T only surfaces where the caller uses the
          // record.
          return (T) kafkaStreamsConfig.getGenericAvroSerde(isKey).deserializer().deserialize(topic, data);
        } else {
          return objectMapper.readValue(
              data, TypeFactory.defaultInstance().constructType(clazz));
        }
      } catch (Exception e) {
        log.error(
            "Record deserialization error from topic: {}, isKey: {}, data: {}",
            topic,
            isKey,
            data,
            e);
        // Any failure, including an unknown topic or unparsable bytes, is logged with the topic
        // and isKey and yields null rather than an exception.
        return null;
      }
    };
  }
}

/*
 * Kafka serde that writes values of one class as JSON bytes and reads them back through one shared
 * Jackson ObjectMapper. The serializer and deserializer are new lambdas on each call. Both pass
 * null straight through as null and wrap Jackson's IOException in Kafka's SerializationException.
 * configure and close do nothing, so an instance needs no setup after construction.
 */
package com.dortavik.zoom.kawa.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

import org.apache.kafka.common.errors.SerializationException;
import org.apache.kafka.common.serialization.Deserializer;
import org.apache.kafka.common.serialization.Serde;
import org.apache.kafka.common.serialization.Serializer;

/**
 * Writes and reads values of the given class as JSON.
 */
public class JsonPOJOSerde<T> implements Serde<T> {

  private static final ObjectMapper objectMapper = new ObjectMapper();

  private final Class<T> clazz;

  public JsonPOJOSerde(Class<T> clazz) {
    this.clazz = clazz;
  }

  @Override
  public void configure(Map<String, ?> configs, boolean isKey) {
  }

  @Override
  public void close() {
  }

  @Override
  public Serializer<T> serializer() {
    return (topic, data) -> {
      if (data == null) {
        return null;
      }
      try {
        return objectMapper.writeValueAsBytes(data);
      } catch (IOException e) {
        throw new SerializationException("Error serializing JSON message", e);
      }
    };
  }

  @Override
  public Deserializer<T> deserializer() {
    return (topic, bytes) -> {
      if (bytes == null) {
        return null;
      }
      try {
        // The Class is needed because the generic T is erased at runtime, so Jackson must be told
        // which type to build.
        return objectMapper.readValue(bytes, clazz);
      } catch (IOException e) {
        throw new SerializationException("Error deserializing JSON message", e);
      }
    };
  }
}

package com.dortavik.zoom.common.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores a string map as one JSON object; it reads back as a LinkedHashMap, keys in their stored
 * order. Failures are logged and not thrown, so a bad value never aborts a save or load: it is
 * stored as null, and a null or unreadable column reads back as null.
 */
@Converter
public class JsonConverter implements AttributeConverter<Map<String, String>, String> {

  private static final Logger log = LoggerFactory.getLogger(JsonConverter.class);
  private static final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToDatabaseColumn(Map<String, String> attribute) {
    if (attribute == null) {
      return null;
    }
    try {
      return objectMapper.writeValueAsString(attribute);
    } catch (IOException e) {
      log.error("Exception while converting map to json", e);
      return null;
    }
  }

  @Override
  public Map<String, String> convertToEntityAttribute(String dbData) {
    if (dbData == null) {
      return null;
    }
    try {
      return objectMapper.readValue(dbData, new TypeReference<LinkedHashMap<String, String>>() {});
    } catch (IOException e) {
      log.error("Exception while converting json to map", e);
      return null;
    }
  }
}

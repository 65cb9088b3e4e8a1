package com.dortavik.zoom.common.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores a DEPS JSON document as text. Failures are logged and not thrown, so a bad
 * value never aborts a save or load: it is stored as null, and a null or unreadable column reads
 * back as null.
 */
@Converter
public class DepsJsonConverter implements AttributeConverter<JsonNode, String> {

  private static final Logger log = LoggerFactory.getLogger(DepsJsonConverter.class);
  private static final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToDatabaseColumn(JsonNode attribute) {
    if (attribute == null) {
      return null;
    }
    try {
      return objectMapper.writeValueAsString(attribute);
    } catch (IOException e) {
      log.error("Exception while converting json node to json", e);
      return null;
    }
  }

  @Override
  public JsonNode convertToEntityAttribute(String dbData) {
    if (dbData == null) {
      return null;
    }
    try {
      return objectMapper.readValue(dbData, new TypeReference<JsonNode>() {});
    } catch (IOException e) {
      log.error("Exception while converting json to json node", e);
      return null;
    }
  }
}

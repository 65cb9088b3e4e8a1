package com.dortavik.zoom.common.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores a list of strings as one JSON array; order and duplicates are kept. Failures are logged and not thrown, so a bad
 * value never aborts a save or load: it is stored as null, and a null or unreadable column reads
 * back as null.
 */
@Converter
public class StringListJsonConverter implements AttributeConverter<List<String>, String> {

  private static final Logger log = LoggerFactory.getLogger(StringListJsonConverter.class);
  private static final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToDatabaseColumn(List<String> attribute) {
    if (attribute == null) {
      return null;
    }
    try {
      return objectMapper.writeValueAsString(attribute);
    } catch (IOException e) {
      log.error("Exception while converting string list to json", e);
      return null;
    }
  }

  @Override
  public List<String> convertToEntityAttribute(String dbData) {
    if (dbData == null) {
      return null;
    }
    try {
      return objectMapper.readValue(dbData, new TypeReference<List<String>>() {});
    } catch (IOException e) {
      log.error("Exception while converting json to string list", e);
      return null;
    }
  }
}

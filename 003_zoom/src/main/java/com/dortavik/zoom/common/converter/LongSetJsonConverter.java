package com.dortavik.zoom.common.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Set;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores a set of ids as one JSON array. Failures are logged and not thrown, so a bad
 * value never aborts a save or load: it is stored as null, and a null or unreadable column reads
 * back as null.
 */
@Converter
public class LongSetJsonConverter implements AttributeConverter<Set<Long>, String> {

  private static final Logger log = LoggerFactory.getLogger(LongSetJsonConverter.class);
  private static final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToDatabaseColumn(Set<Long> attribute) {
    if (attribute == null) {
      return null;
    }
    try {
      return objectMapper.writeValueAsString(attribute);
    } catch (IOException e) {
      log.error("Exception while converting long set to json", e);
      return null;
    }
  }

  @Override
  public Set<Long> convertToEntityAttribute(String dbData) {
    if (dbData == null) {
      return null;
    }
    try {
      return objectMapper.readValue(dbData, new TypeReference<Set<Long>>() {});
    } catch (IOException e) {
      log.error("Exception while converting json to long set", e);
      return null;
    }
  }
}

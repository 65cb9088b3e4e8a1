package com.dortavik.zoom.common.converter;

import com.dortavik.zoom.common.enums.CPBComponentRules;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Set;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores the applicable CPB rules as a JSON array of constant names. Failures are logged and not thrown, so a bad
 * value never aborts a save or load: it is stored as null, and a null or unreadable column reads
 * back as null.
 */
@Converter
public class CPBRulesConverter implements AttributeConverter<Set<CPBComponentRules>, String> {

  private static final Logger log = LoggerFactory.getLogger(CPBRulesConverter.class);
  private static final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToDatabaseColumn(Set<CPBComponentRules> attribute) {
    if (attribute == null) {
      return null;
    }
    try {
      return objectMapper.writeValueAsString(attribute);
    } catch (IOException e) {
      log.error("Exception while converting rules to json", e);
      return null;
    }
  }

  @Override
  public Set<CPBComponentRules> convertToEntityAttribute(String dbData) {
    if (dbData == null) {
      return null;
    }
    try {
      return objectMapper.readValue(dbData, new TypeReference<Set<CPBComponentRules>>() {});
    } catch (IOException e) {
      log.error("Exception while converting json to rules", e);
      return null;
    }
  }
}

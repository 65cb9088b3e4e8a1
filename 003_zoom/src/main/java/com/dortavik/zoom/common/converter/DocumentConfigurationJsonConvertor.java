package com.dortavik.zoom.common.converter;

import com.dortavik.zoom.common.dto.DocumentConfigDto;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores a document type configuration as JSON text. Failures are logged and not thrown, so a bad
 * value never aborts a save or load: it is stored as null, and a null or unreadable column reads
 * back as null.
 */
@Converter
public class DocumentConfigurationJsonConvertor implements AttributeConverter<DocumentConfigDto, String> {

  private static final Logger log = LoggerFactory.getLogger(DocumentConfigurationJsonConvertor.class);
  private static final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToDatabaseColumn(DocumentConfigDto attribute) {
    if (attribute == null) {
      return null;
    }
    try {
      return objectMapper.writeValueAsString(attribute);
    } catch (IOException e) {
      log.error("Exception while converting document config to json", e);
      return null;
    }
  }

  @Override
  public DocumentConfigDto convertToEntityAttribute(String dbData) {
    if (dbData == null) {
      return null;
    }
    try {
      return objectMapper.readValue(dbData, new TypeReference<DocumentConfigDto>() {});
    } catch (IOException e) {
      log.error("Exception while converting json to document config", e);
      return null;
    }
  }
}

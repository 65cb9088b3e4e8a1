/*
 * Persists a TripMetadataDTO as a JSON text column through JPA, using one Jackson ObjectMapper per
 * converter instance for both directions. A null or empty DTO is written as SQL NULL, and a null
 * or empty column reads back as a null attribute, so absent metadata round-trips as null.
 */
package com.dortavik.zoom.common.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.common.dto.TripMetadataDTO;

import java.io.IOException;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Converter
public class TripJsonConverter implements AttributeConverter<TripMetadataDTO, String> {

  private static final Logger log = LoggerFactory.getLogger(TripJsonConverter.class);

  private final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToDatabaseColumn(TripMetadataDTO jsonObject) {
    if (ObjectUtils.isEmpty(jsonObject)) {
      return null;
    }
    String jsonString = "";
    try {
      jsonString = objectMapper.writeValueAsString(jsonObject);
    } catch (Exception e) {
      log.error("Exception while converting from dto to db obj", e);
    }
    return jsonString;
  }

  @Override
  public TripMetadataDTO convertToEntityAttribute(String json) {
    if (StringUtils.isEmpty(json)) {
      return null;
    }
    TripMetadataDTO tripMetadataDTO = new TripMetadataDTO();
    try {
      tripMetadataDTO = objectMapper.readValue(json, TripMetadataDTO.class);
    } catch (IOException ioe) {
      log.error("Exception while converting from db obj to Map ", ioe);
      // Unreadable stored JSON is rethrown instead of returning the pre-built default DTO, so
      // loading the entity fails rather than silently carrying blank metadata.
      throw new IllegalArgumentException("Stored trip metadata could not be read", ioe);
    }
    return tripMetadataDTO;
  }
}

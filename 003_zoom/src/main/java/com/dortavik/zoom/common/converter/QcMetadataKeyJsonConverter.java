/*
 * Persists a map keyed by QcMetadataKey as JSON text in one column and restores it on load,
 * sharing a static Jackson ObjectMapper. Failures are logged rather than thrown, so callers always
 * receive a value.
 */
package com.dortavik.zoom.common.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.common.enums.QcMetadataKey;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Converter
public class QcMetadataKeyJsonConverter
    implements AttributeConverter<Map<QcMetadataKey, String>, String> {

  private static final Logger log = LoggerFactory.getLogger(QcMetadataKeyJsonConverter.class);
  private static final ObjectMapper objectMapper = new ObjectMapper();

  /**
   * Any exception while writing is logged and an empty string is stored in place of the JSON. A
   * null map becomes the text null.
   */
  @Override
  public String convertToDatabaseColumn(Map<QcMetadataKey, String> jsonObject) {
    String jsonString = "";
    try {
      jsonString = objectMapper.writeValueAsString(jsonObject);
    } catch (Exception e) {
      log.error("Exception while converting from json to db obj", e);
    }
    return jsonString;
  }

  /**
   * A null column gives an empty HashMap. Keys are resolved to QcMetadataKey constants by name
   * through the explicitly built map type. On an IOException, such as bad JSON or an unknown key,
   * the empty map is returned after logging.
   */
  @Override
  public Map<QcMetadataKey, String> convertToEntityAttribute(String s) {
    Map<QcMetadataKey, String> map = new HashMap<>();
    if (s == null) {
      return map;
    }

    try {

      map = objectMapper.readValue(s, TypeFactory.defaultInstance()
          .constructMapType(HashMap.class, QcMetadataKey.class, String.class));
    } catch (IOException ioe) {
      log.error("Exception while converting from db obj to json ", ioe);
    }

    return map;
  }
}

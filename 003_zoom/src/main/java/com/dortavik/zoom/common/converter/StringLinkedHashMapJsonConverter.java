/*
 * Lets a LinkedHashMap<String, String> attribute use JsonConverter's JSON mapping by handing both
 * directions to one shared instance, so null and unreadable values behave exactly as they do
 * there.
 */
package com.dortavik.zoom.common.converter;

import java.util.LinkedHashMap;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * {@link JsonConverter} for a LinkedHashMap attribute: one JSON object, keys keep their order.
 */
@Converter
public class StringLinkedHashMapJsonConverter implements AttributeConverter<LinkedHashMap<String, String>, String> {

  private static final JsonConverter json = new JsonConverter();

  @Override
  public String convertToDatabaseColumn(LinkedHashMap<String, String> attribute) {
    return json.convertToDatabaseColumn(attribute);
  }

  @Override
  public LinkedHashMap<String, String> convertToEntityAttribute(String dbData) {
    // The cast holds because JsonConverter reads into a LinkedHashMap; a null result casts to
    // null.
    return (LinkedHashMap<String, String>) json.convertToEntityAttribute(dbData);
  }
}

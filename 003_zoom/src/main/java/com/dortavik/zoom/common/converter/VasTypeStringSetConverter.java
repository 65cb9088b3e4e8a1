/*
 * Stores a set of VasType values in one string column as their enum constant names joined by
 * commas, and splits that string back into a set. A null or empty set is written as NULL, and a
 * null or empty column reads back as an immutable empty set.
 */
package com.dortavik.zoom.common.converter;

import com.dortavik.zoom.common.enums.VasType;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

@Converter
public class VasTypeStringSetConverter implements AttributeConverter<Set<VasType>, String> {

  private static final Logger log = LoggerFactory.getLogger(VasTypeStringSetConverter.class);

  @Override
  public String convertToDatabaseColumn(Set<VasType> attribute) {
    if (CollectionUtils.isEmpty(attribute)) {
      return null;
    }
    return attribute.stream().map(Enum::name).collect(Collectors.joining(","));
  }

  @Override
  public Set<VasType> convertToEntityAttribute(String dbData) {
    if (StringUtils.isEmpty(dbData)) {
      return Collections.emptySet();
    }
    // Each comma-separated part must match a constant name exactly, since valueOf throws on any
    // other text; two names separated by one comma give a two-element set.
    return Arrays.stream(dbData.split(","))
        .map(VasType::valueOf)
        .collect(Collectors.toSet());
  }
}

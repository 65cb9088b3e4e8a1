/*
 * Stores a set of ZoomTripType values on a Neo4j node as one string of enum constant names joined
 * by commas, and splits that string back into a set. An empty set is written as an empty string.
 * Any blank string, including whitespace only, reads back as an empty set, so an empty set
 * round-trips.
 */
package com.dortavik.zoom.common.converter.neo4j;

import com.dortavik.zoom.common.enums.ZoomTripType;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.neo4j.ogm.typeconversion.AttributeConverter;

public class ZoomTripTypeSetConverter implements AttributeConverter<Set<ZoomTripType>, String> {

  private static final String DELIMITER = ",";

  @Override
  public String toGraphProperty(Set<ZoomTripType> zoomTripTypes) {

    return zoomTripTypes.stream().map(ZoomTripType::name).collect(Collectors.joining(DELIMITER));
  }

  @Override
  public Set<ZoomTripType> toEntityAttribute(String value) {
    if (StringUtils.isBlank(value)) {
      return Collections.emptySet();
    }
    return Arrays.stream(value.split(DELIMITER))
        .map(ZoomTripType::valueOf)
        .collect(Collectors.toSet());
  }
}

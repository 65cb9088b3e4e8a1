/*
 * Stores a Joda LocalTime on a Neo4j node as its milliseconds since midnight in an Integer
 * property, so 01:00 becomes 3600000, and rebuilds the time from that count.
 */
package com.dortavik.zoom.common.converter.neo4j;

import org.joda.time.LocalTime;
import org.neo4j.ogm.typeconversion.AttributeConverter;

public class LocalTimeConverter implements AttributeConverter<LocalTime, Integer> {

  @Override
  public Integer toGraphProperty(LocalTime value) {
    if (value == null) {
      return null;
    }
    return value.getMillisOfDay();
  }

  @Override
  public LocalTime toEntityAttribute(Integer value) {
    return LocalTime.fromMillisOfDay(value.longValue());
  }
}

/*
 * Neo4j OGM converter that stores a Joda LocalTime as an integer count of milliseconds since
 * midnight. For example, 01:30 is stored as 5,400,000.
 */
package com.dortavik.zoom.common.converter;

import org.joda.time.LocalTime;
import org.neo4j.ogm.typeconversion.AttributeConverter;

public class LocalTimeConverter implements AttributeConverter<LocalTime, Integer> {

  @Override
  public Integer toGraphProperty(LocalTime localTime) {
    // A null time is stored as a null property rather than zero, which would mean midnight.
    if (localTime == null) {
      return null;
    }
    return localTime.getMillisOfDay();
  }

  @Override
  public LocalTime toEntityAttribute(Integer millis) {
    return LocalTime.fromMillisOfDay(millis.longValue());
  }
}

/*
 * Holds a shared, fixed-size list naming the VOLUME and WEIGHT properties; the class itself can
 * never be instantiated.
 */
package com.dortavik.zoom.error.correction.client.constants;

import com.dortavik.zoom.error.correction.client.enums.Property;

import java.util.Arrays;
import java.util.List;

public final class CNConstants {

  private CNConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  /**
   * Arrays.asList makes the list fixed-size, so add or remove throw, but set would change it for
   * every reader.
   */
  public static final List<Property> qcProperties = Arrays.asList(Property.VOLUME, Property.WEIGHT);
}

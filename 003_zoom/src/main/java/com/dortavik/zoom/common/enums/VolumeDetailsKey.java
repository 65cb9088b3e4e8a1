package com.dortavik.zoom.common.enums;

import static java.util.Objects.nonNull;

import java.lang.reflect.Method;

/**
 * Enum containing the possible keys of the volumeDetails attribute in the BookingDto used during
 * consignment booking. If a new key is to be added then the key should be added to the enum along
 * with the data type for the same. The corresponding setter in BookingDto for the same key should
 * also be implemented.
 *
 */
public enum VolumeDetailsKey {
  /**
   * Each key carries its value type; both keys here take Double.
   */
  WEIGHT(Double.class),
  CC(Double.class);

  private Class clazz;

  VolumeDetailsKey(Class clazz) {
    this.clazz = clazz;
  }

  public Class getClazz() {
    return this.clazz;
  }

  /**
   * True only when clazz declares a static valueOf(String) that accepts the text. With Double,
   * "12.5" gives true, while "abc" or null gives false.
   */
  public static boolean isStringClass(Class clazz, String string) {
    Method method;
    try {
      // Only methods declared on clazz itself are found, not inherited ones.
      method = clazz.getDeclaredMethod("valueOf", String.class);
    } catch (NoSuchMethodException ex) {
      return false;
    }

    if (nonNull(method)) {
      try {
        // The null receiver works only for a static method. Parse failures arrive wrapped in
        // InvocationTargetException.
        method.invoke(null, string);
        return true;
      } catch (Exception ex) {
        return false;
      }
    }

    return true;
  }
}

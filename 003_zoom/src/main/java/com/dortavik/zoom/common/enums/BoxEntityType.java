package com.dortavik.zoom.common.enums;

public enum BoxEntityType {

  BIKE(VolumeDetailsKey.CC);

  private VolumeDetailsKey volumeDetailsKey;

  BoxEntityType(VolumeDetailsKey key) {
    volumeDetailsKey = key;
  }

  /**
   * Check if it is of String class.
   * Must check before casting the String to class for this enums class.
   * @param boxEntityType BoxEntityType enum.
   * @param string String object.
   * @return True,if it is of String class
   */
  public static boolean isStringClass(BoxEntityType boxEntityType, String string) {
    // This delegates with the key bound to the constant. A null boxEntityType throws
    // NullPointerException before the delegate runs.
    return VolumeDetailsKey.isStringClass(boxEntityType.volumeDetailsKey.getClazz(), string);
  }
}

package com.dortavik.zoom.common.enums;

/**
 * GREEN: POD clean.
 * RED: POD unclean or POD pending.
 * ORANGE: Shipments not delivered on time without reason.
 */
public enum CPBCategory implements Comparable<CPBCategory> {
  /**
   * compareTo follows declaration order, so ORANGE sorts before RED and RED before GREEN.
   */
  ORANGE,
  RED,
  GREEN
}

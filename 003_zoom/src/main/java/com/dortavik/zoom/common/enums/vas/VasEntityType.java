package com.dortavik.zoom.common.enums.vas;

/**
 * Single-constant enum of value-added entity kinds, holding only HIGHER_FLOOR.
 */
public enum VasEntityType {
  HIGHER_FLOOR
}

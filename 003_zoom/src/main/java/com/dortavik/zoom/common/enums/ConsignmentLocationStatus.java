/*
 * Position of a consignment relative to a location: not yet reached, reached, or left.
 */
package com.dortavik.zoom.common.enums;

public enum ConsignmentLocationStatus {
  NOT_REACHED,
  REACHED,
  LEFT
}

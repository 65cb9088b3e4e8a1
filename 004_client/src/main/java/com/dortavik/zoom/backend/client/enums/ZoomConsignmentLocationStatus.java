package com.dortavik.zoom.backend.client.enums;

/**
 * Where a consignment stands against a planned location: not reached, reached, left.
 */
public enum ZoomConsignmentLocationStatus {
  NOT_REACHED,
  REACHED,
  LEFT
}

/*
 * Names the two properties, volume and weight, that QC counts are keyed by.
 */
package com.dortavik.zoom.error.correction.client.enums;

public enum Property {
  VOLUME,
  WEIGHT;
}

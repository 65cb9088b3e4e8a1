/*
 * Defines three deviance categories: positive, negative and neutral.
 */
package com.dortavik.zoom.error.correction.client.enums;

public enum QcDevianceCategory {
  POSITIVE,
  NEGATIVE,
  NEUTRAL
}

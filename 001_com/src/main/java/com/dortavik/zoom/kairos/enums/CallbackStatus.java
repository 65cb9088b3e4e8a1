/*
 * Constants naming the states a callback can be in.
 */
package com.dortavik.zoom.kairos.enums;

public enum CallbackStatus {
  DORMANT,
  ACTIVE,
  COMPLETE,
  CANCELLED,
  FAILED,
  DTO_NOT_EXISTS,
  INTERRUPTED
}

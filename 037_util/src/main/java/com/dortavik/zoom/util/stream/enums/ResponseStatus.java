/*
 * Two-valued outcome marker for an operation: SUCCESS or FAILURE.
 */
package com.dortavik.zoom.util.stream.enums;

public enum ResponseStatus {
  SUCCESS,
  FAILURE
}

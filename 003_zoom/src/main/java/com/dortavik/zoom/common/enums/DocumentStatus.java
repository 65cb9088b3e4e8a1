/*
 * Three document statuses held as plain constants without data.
 */
package com.dortavik.zoom.common.enums;

public enum DocumentStatus {
  CONFIRMED,
  EXEMPTED,
  NOT_PICKED_UP
}

/*
 * Two snooze categories, kept as plain tags.
 */
package com.dortavik.zoom.common.enums;

public enum SnoozeCategory {

  CAT_A, CAT_B

}

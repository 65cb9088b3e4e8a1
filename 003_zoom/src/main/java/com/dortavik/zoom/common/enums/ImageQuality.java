/*
 * Grades an uploaded POD image as wrong, blurred, partial or good.
 */
package com.dortavik.zoom.common.enums;

public enum ImageQuality {
  INCORRECT_CNOTE_ON_POD, BLURRED_IMAGE, HALF_IMAGE, CORRECT_AND_GOOD_QUALITY
}

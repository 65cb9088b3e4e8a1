/*
 * Pairs each shortage-package outcome with a readable label that getValue returns.
 */
package com.dortavik.zoom.common.enums;

public enum ShortagePackageStatus {

  PACKAGE_FOUND("Package Found"),
  PACKAGE_NOT_FOUND("Package Not Found"),
  PACKAGE_NOT_FOUND_MARKED_BY_OUTBOUND("Package Not Found marked outbound"),
  PACKAGE_FOUND_MARKED_BY_OUTBOUND("Package found marked by outbound"),
  PACKAGE_NOT_FOUND_MARKED_AUTOMATICALLY("Package Not Found marked automatically"),
  PACKAGE_FOUND_AT_DIFFERENT_DESTINATION("Package found at different destination"),
  PACKAGE_FOUND_AND_CONNECTED_BY_SCAN_APP("Package found and connected by scan app");

  /**
   * The label differs from name(), so valueOf can only turn name(), not this label, back into the
   * constant.
   */
  private String value;

  ShortagePackageStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}

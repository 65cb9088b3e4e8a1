/*
 * Outcome of a shortage package search: found, not found, or marked not found automatically.
 */
package com.dortavik.zoom.common.enums;

public enum OutboundDEPSShortagePackageStatus {
  PACKAGE_FOUND,
  PACKAGE_NOT_FOUND,
  PACKAGE_NOT_FOUND_MARKED_AUTOMATICALLY

}

/*
 * Fixed set of four DEPS document types, held as plain constants without data.
 */
package com.dortavik.zoom.common.enums;

public enum DEPSDocumentType {
  DEPS_REPORTED,
  MATERIAL_TALLY_DETAIL,
  DEPS_REPACKAGED,
  EXCESS_UNCONNECTED_BOX
}

/*
 * Five FN document states held as plain constants without data.
 */
package com.dortavik.zoom.common.enums;

public enum FNDocumentStatus {
  AT_LOCATION,
  FN_ATTACHED,
  IN_TRANSIT,
  SHORTAGE,
  EXCESS
}

/*
 * Four e-waybill validation states held as plain constants.
 */
package com.dortavik.zoom.common.enums;

public enum EWaybillValidationStatus {
  VALID, INVALID, PENDING,
  TRANSFERRED_TO_VENDOR
}

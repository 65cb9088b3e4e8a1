/*
 * Whether payment details are fully filled in or not.
 */
package com.dortavik.zoom.common.enums;

public enum PaymentDetailsStatus {
  INCOMPLETE, COMPLETE;
}

/*
 * Names who an SMS can be addressed to.
 */
package com.dortavik.zoom.common.enums;

public enum SMSRecipientType {
  CONSIGNOR, BUSINESS_PARTNER, PROCESSING_CENTER_EXECUTIVE, CONSIGNEE
}

/*
 * Roles that can receive a mail: consignor, consignee, business partner or processing-center
 * executive.
 */
package com.dortavik.zoom.common.enums;

public enum MailRecipientType{
  CONSIGNOR,
  BUSINESS_PARTNER,
  PROCESSING_CENTER_EXECUTIVE,
  CONSIGNEE
}

/*
 * Invoicing event payload types: notes, invoice creation and invalidation, acknowledgements, pod
 * upload, GST passbook updates and discounts.
 */
package com.dortavik.zoom.billing.enums;

public enum InvoicingEventPayload {

  CREATE_NOTE,
  INVALIDATE_INVOICE,
  CREATE_INVOICE,
  CHANGE_LOG_ACK_EVENT,
  POD_UPLOAD,
  INVOICE_CREATION_ACK,
  FRANCHISE_GST_PASSBOOK_UPDATE_EVENT,
  CREATE_DISCOUNT
}

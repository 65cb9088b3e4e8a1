/*
 * Consignment booking event types for create, update, delete, scan-in, deliver, and marking a
 * booking stale or unstale.
 */
package com.dortavik.zoom.billing.enums;

public enum ZoomConsignmentEventPayload {

  CREATE_CONSIGNMENT_BOOK,
  UPDATE_CONSIGNMENT_BOOK,
  DELETE_CONSIGNMENT_BOOK,
  SCAN_IN_CONSIGNMENT_BOOK,
  DELIVER_CONSIGNMENT_BOOK,
  STALE_CONSIGNMENT_BOOK,
  UNSTALE_CONSIGNMENT_BOOK
}

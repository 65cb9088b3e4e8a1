/*
 * Two kinds of consignment book snapshot, INVOICE and NOTE, with no extra data attached.
 */
package com.dortavik.zoom.billing.enums;

public enum ConsignmentBookSnapshotType {
  INVOICE,
  NOTE  ;
}

package com.dortavik.zoom.common.enums.zoombook;

/**
 * Which identifier a zoom book request refers to: transaction number or client request id.
 */
public enum ZoomBookRequestReferenceType {
  TRANSACTION_NO,
  CLIENT_REQUEST_ID;
}

package com.dortavik.zoom.common.enums.zoombook;

/**
 * Four processing states of a zoom book transaction, without fields.
 */
public enum ZoomBookTransactionStatus {
  INIT,
  SUCCESS,
  FAILED,
  PENDING
}

package com.dortavik.zoom.common.enums.zoombook;

/**
 * Direction of a zoom book transaction, either credit or debit.
 */
public enum ZoomBookTransactionType {
  CREDIT,
  DEBIT
}

package com.dortavik.zoom.common.enums.zoombook;

/**
 * Transaction headers for zoom book entries, declared without attached data.
 */
public enum ZoomBookTransactionHeader {
  CN,
  CASH,
  CHEQUE,
  NOTE,
  PICKUP,
  CR,
  DR,
  ONLINE
}

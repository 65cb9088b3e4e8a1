/*
 * Records where a barcode came from: the client, system generation, or pre-printed stock.
 */
package com.dortavik.zoom.common.enums;

public enum BarcodeType {
  CLIENT,
  SYSTEM_GENERATED,
  PRE_PRINTED
}

/*
 * Declares four health states, keeping barcode damage apart from functional damage.
 */
package com.dortavik.zoom.wms.client.enums;

public enum AssetHealthStatus {
  HEALTHY, FUNCTIONALLY_DAMAGED, BARCODE_DAMAGED, DAMAGED
}

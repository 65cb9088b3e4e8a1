/*
 * Declares five DEPS kinds, three sharing names with ScanType constants.
 */
package com.dortavik.zoom.wms.client.enums;

public enum ZoomDEPSType {
  DAMAGE, PILFERAGE, SHORTAGE, EXCESS, UNCONNECTED
}

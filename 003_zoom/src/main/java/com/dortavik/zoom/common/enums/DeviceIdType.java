/*
 * Fixed set of three device identifier kinds: MAC, IMEI and IP.
 */
package com.dortavik.zoom.common.enums;

public enum DeviceIdType {
  MAC,
  IMEI,
  IP
}

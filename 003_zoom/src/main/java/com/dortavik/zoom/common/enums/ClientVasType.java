/*
 * Two client VAS kinds, COD_DOD and ONLINE.
 */
package com.dortavik.zoom.common.enums;

public enum ClientVasType {
  COD_DOD,
  ONLINE
}

package com.dortavik.zoom.common.enums.zoombook;

/**
 * Function kinds a zoom book request can target, declared without fields.
 */
public enum ZoomBookFunctionType {
  USER_CASHBOOK,
  BP_CASHBOOK,
  BP_WALLET,
  OU_COLLECTION,
  OU_OUTSTANDING,
  PASSBOOK,
  UNBILLED
}

package com.dortavik.zoom.common.enums.zoombook;

/**
 * Three zoom book tenant kinds, declared without fields or methods.
 */
public enum ZoomBookTenantType {
  BF,
  RETAIL,
  BP;
}

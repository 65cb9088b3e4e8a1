package com.dortavik.finance.enums;

/**
 * The business a request acts for, taken from its Business header; named like ServiceType so
 * either converts to the other by name.
 */
public enum BusinessContext {
  ZOOM_CORPORATE,
  ZOOM_FRANCHISE,
  ZOOM_RETAIL,
  ZOOM_ECOMMERCE,
  DORTAVIK_AIR,
  COMMON_FOR_ALL
}

package com.dortavik.cms.constants;

/**
 * The business a contract, consignment or discount belongs to; sent as the Business header and
 * compared by name across services.
 */
public enum ServiceType {
  ZOOM_CORPORATE,
  ZOOM_FRANCHISE,
  ZOOM_RETAIL,
  ZOOM_ECOMMERCE,
  DORTAVIK_AIR,
  COMMON_FOR_ALL
}

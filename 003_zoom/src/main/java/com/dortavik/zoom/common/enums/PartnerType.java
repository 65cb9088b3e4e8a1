/*
 * Categories of partner that an entity can be recorded as.
 */
package com.dortavik.zoom.common.enums;

public enum PartnerType {
  BUSINESS_PARTNER,
  VENDOR,
  MARKET,
  CO_LOADER,
  DORTAVIK_CAPTAIN,
  ZOOM_PA_SA
}

/*
 * Names the damage, pilferage, shortage and excess document kinds for trip assets.
 */
package com.dortavik.zoom.common.enums;

public enum TripAssetDEPSDocumentType {
  DAMAGE,
  PILFERAGE,
  SHORTAGE,
  EXCESS
}

/*
 * Names the accepted tax identifier kinds: GSTIN and PAN.
 */
package com.dortavik.zoom.common.enums;

public enum TaxIdType {

  GSTIN, PAN

}

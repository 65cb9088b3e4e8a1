/*
 * Two ODA types, ODA_OLD at ordinal 0 and ODA_NEW at ordinal 1.
 */
package com.dortavik.zoom.billing.enums;

public enum ODAType {

  ODA_OLD,
  ODA_NEW
}

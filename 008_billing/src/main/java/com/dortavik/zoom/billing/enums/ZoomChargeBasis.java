/*
 * Three charge bases kept as bare names: ACT, CFT and BAG.
 */
package com.dortavik.zoom.billing.enums;

public enum ZoomChargeBasis {

  ACT,
  CFT,
  BAG;

}

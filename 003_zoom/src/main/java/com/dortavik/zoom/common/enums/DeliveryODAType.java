/*
 * Fixed set of three ODA types held as plain constants.
 */
package com.dortavik.zoom.common.enums;

public enum DeliveryODAType {
  
  ODA_NEW, ODA_OLD, DYNAMIC  
  
}

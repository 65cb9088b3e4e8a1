/*
 * Says whether a blocker request places a block or lifts one.
 */
package com.dortavik.zoom.common.enums;

public enum ConsignmentBlockerRequestType {
  BLOCK,UNBLOCK
}

/*
 * POD defects such as receiving on another paper or missing party details, plus NA.
 */
package com.dortavik.zoom.common.enums;

public enum MiscellaneousPodIssues {
  RECEIVING_ON_BACK_SIDE,
  RECEIVING_ON_ANOTHER_PAPER,
  NO_LBH_ON_POD ,
  NO_CONSIGNOR_OR_CONSIGNEE_INFORMATION,
  NA
}

/*
 * Extra POD issues; the same constants, in order, as MiscellaneousPodIssues.
 */
package com.dortavik.zoom.common.enums;

public enum Miscellaneous {
  RECEIVING_ON_BACK_SIDE, RECEIVING_ON_ANOTHER_PAPER, NO_LBH_ON_POD , NO_CONSIGNOR_OR_CONSIGNEE_INFORMATION, NA
}

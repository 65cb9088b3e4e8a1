package com.dortavik.zoom.common.enums;

/**
 * All P-levels are separated by a numerical difference of 1.
 */
public enum ConsignmentPriority {
  /**
   * Ordinal runs opposite to getValue, so P5 is ordinal 0 with value 5, and NEGATIVE is ordinal 6
   * with value -1.
   */
  P5(5),
  P4(4),
  P3(3),
  P2(2),
  P1(1),
  P0(0),
  NEGATIVE(-1);
  private int value;

  ConsignmentPriority(int val) {
    this.value = val;
  }

  public int getValue() {
    return this.value;
  }
}

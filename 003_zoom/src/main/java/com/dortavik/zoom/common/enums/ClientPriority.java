package com.dortavik.zoom.common.enums;

/**
 * All P-levels are separated by a numerical difference of 1.
 */
public enum ClientPriority {
  /**
   * Constants are declared highest first, so ordinal order is the reverse of getValue. P5 is
   * ordinal 0.
   */
  P5(5),
  P4(4),
  P3(3),
  P2(2),
  P1(1),
  P0(0),
  NEGATIVE(-1);
  private int value;

  ClientPriority(int val) {
    this.value = val;
  }

  public int getValue() {
    return this.value;
  }
}

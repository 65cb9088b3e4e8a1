/*
 * Defines the per-consignment minimum obligations a contract can impose, each with a display label
 * from getStr. Two shared immutable sets group them: one for obligations that include a minimum
 * basic freight and one for those that include a minimum weight.
 */
package com.dortavik.zoom.billing.enums.BasicFreight;

import com.google.common.collect.ImmutableSet;

public enum ContractObligation {

  MINIMUM_WEIGHT_PER_CN("Minimum Weight Per Cn"),
  MINIMUM_FREIGHT_PER_CN("Minimum Basic Freight Per Cn"),
  MINIMUM_TOTAL_FREIGHT_PER_CN("Minimum Total Freight Per Cn"),
  /**
   * BOTH and MIN_WEIGHT_AND_FREIGHT_PER_CN carry the same label, so getStr alone cannot tell them
   * apart; compare the constants instead.
   */
  BOTH("Minimum Weight and Minimum Basic Freight Per CN"),
  MIN_WEIGHT_AND_FREIGHT_PER_CN("Minimum Weight and Minimum Basic Freight Per CN"),
  MIN_WEIGHT_AND_TOTAL_FREIGHT_PER_CN("Minimum Weight and Minimum Total Freight Per CN"),
  NOT_APPLICABLE("Not Applicable");


  private String description;

  ContractObligation(String description) {
    this.description = description;
  }

  public String getStr() {
    return this.description;
  }

  /**
   * MINIMUM_TOTAL_FREIGHT_PER_CN, MIN_WEIGHT_AND_TOTAL_FREIGHT_PER_CN and NOT_APPLICABLE are not
   * members of this set.
   */
  public static final ImmutableSet<ContractObligation> CONTRACT_OBLIGATION_MIN_BASIC_FREIGHT =
          ImmutableSet.of(BOTH, MINIMUM_FREIGHT_PER_CN, MIN_WEIGHT_AND_FREIGHT_PER_CN);

  /**
   * MINIMUM_FREIGHT_PER_CN, MINIMUM_TOTAL_FREIGHT_PER_CN and NOT_APPLICABLE are left out of this
   * set.
   */
  public static final ImmutableSet<ContractObligation> CONTRACT_OBLIGATION_MIN_WEIGHT =
          ImmutableSet.of(MINIMUM_WEIGHT_PER_CN, BOTH, MIN_WEIGHT_AND_FREIGHT_PER_CN, MIN_WEIGHT_AND_TOTAL_FREIGHT_PER_CN);
}

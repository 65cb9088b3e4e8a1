package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;

import java.math.BigDecimal;

import lombok.Data;

/**
 * One forced adjustment of a consignment book: the amount to add, its reason and a comment.
 */
@Data
public class AdjustmentFixDTO {

  private Long cnBookId;
  private BigDecimal amount;
  private OtherAdjustmentChargeReason reason;
  private String comment;
}

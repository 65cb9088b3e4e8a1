/*
 * Holds one adjustment charge linked to a cn book id, with a BigDecimal amount, an enum reason and
 * a free-text comment.
 */
package com.dortavik.zoom.billing.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Unknown JSON properties are skipped during deserialization instead of raising an error, so
 * callers may send extra fields.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtherAdjustmentChargeDTO {

  private Long id;
  private Long cnBookId;
  private BigDecimal charge;
  private OtherAdjustmentChargeReason reason;
  private String comment;

}

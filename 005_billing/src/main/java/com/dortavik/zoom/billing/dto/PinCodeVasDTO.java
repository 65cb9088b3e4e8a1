package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The builder ignores the zero initial value, so builder-made objects keep additionalCharges null
 * unless it is set. Only the no-args constructor starts it at zero.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Getter
@Setter
public class PinCodeVasDTO extends AbstractConsignmentChargeDTO {

  /**
   * Whether the pincode VAS is applicable
   */
  private Boolean isApplicable;

  /**
   * Any additional charges applicable for this consignment
   */
  private BigDecimal additionalCharges = BigDecimal.ZERO;

}

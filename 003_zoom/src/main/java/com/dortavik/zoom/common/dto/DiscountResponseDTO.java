/*
 * Result of a coupon check: whether it applies, its type, value and minimum billing, the computed
 * amount, or an error message. The boxed fields may be null.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class DiscountResponseDTO {

  private Boolean isApplicable;
  private String couponCode;
  private String discountType;
  private Double discountValue;
  private Double minimumBilling;
  private Double discountAmount;
  private String errorMessage;
}

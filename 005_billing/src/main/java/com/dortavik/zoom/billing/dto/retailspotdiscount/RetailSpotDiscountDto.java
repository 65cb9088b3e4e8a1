/*
 * Holder for a retail spot discount definition, with its parameter list, validity window,
 * percentage cap and creator details, built through the builder or either constructor.
 */
package com.dortavik.zoom.billing.dto.retailspotdiscount;

import com.dortavik.zoom.billing.enums.Discount.retailspot.RetailDiscountType;

import java.math.BigDecimal;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RetailSpotDiscountDto {

  private String code;
  private String name;
  private RetailDiscountType retailDiscountType;
  /**
   * The builder leaves this and any other unset field null.
   */
  private List<RetailSpotDiscountParamDto> discountParameters;
  private Long effectiveDate;
  private Long expiryDate;
  private BigDecimal maxDiscountPercentage;
  private String createdBy;
  private Long createdAt;
}

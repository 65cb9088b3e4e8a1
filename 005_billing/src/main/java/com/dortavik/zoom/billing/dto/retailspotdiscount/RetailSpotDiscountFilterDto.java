/*
 * Criteria for listing retail spot discounts by effective range and type, with paging.
 */
package com.dortavik.zoom.billing.dto.retailspotdiscount;

import com.dortavik.zoom.billing.enums.Discount.retailspot.RetailDiscountType;
import lombok.Data;

@Data
public class RetailSpotDiscountFilterDto {
  private Long effectiveFrom;
  private Long effectiveTo;
  private RetailDiscountType discountType;
  /**
   * By default the filter asks for page 1 with 10 items per page.
   */
  private int pageNumber = 1;
  private int pageSize = 10;
}

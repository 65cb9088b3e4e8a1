/*
 * Declares one operation that works out the discount amount on a lane rate for a consignment book
 * from a list of retail spot discounts.
 */
package com.dortavik.zoom.billing.service.retail;

import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountDto;

import java.math.BigDecimal;
import java.util.List;

public interface RetailDiscountCalculationService {
  BigDecimal getLaneRateDiscount(ConsignmentBookDTO consignmentBookDTO,
      List<RetailSpotDiscountDto> spotDiscountDtoList, BigDecimal laneRate);
}

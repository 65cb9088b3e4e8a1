/*
 * Declares the operations on retail spot discounts. They can be created, read and force-expired by
 * code, updated from an update DTO, listed page by page through a filter DTO, and looked up by
 * timestamp and ou code.
 */
package com.dortavik.zoom.billing.service.retailspotdiscount;

import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountFilterDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountLiteDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountUpdateDto;

import java.util.List;

public interface RetailSpotDiscountService {

  RetailSpotDiscountDto create(final RetailSpotDiscountDto discountDto);

  RetailSpotDiscountDto get(final String code);

  /**
   * The update takes its own DTO type but returns the full discount DTO, as create and get do.
   */
  RetailSpotDiscountDto update(final RetailSpotDiscountUpdateDto discountUpdateDto);

  RetailSpotDiscountDto forceExpire(final String discountCode);

  /**
   * The listing returns lite DTOs inside a PaginatedResponse, not full discount DTOs.
   */
  PaginatedResponse<RetailSpotDiscountLiteDto> getPaginated(RetailSpotDiscountFilterDto filterDto);

  /**
   * A list is returned, so one timestamp and ou code can match several discounts.
   */
  List<RetailSpotDiscountDto> getApplicableDiscount(final Long timestamp,
      final String ouCode);
}

/*
 * Declares discount lookup by code and creation time, plus storage and conversion of the discount
 * tied to a consignment book.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.zoom.billing.dto.DiscountDTO;
import com.dortavik.zoom.billing.entity.mysql.Discount;

public interface DiscountService {
  /**
   * creationTimestamp is a Long, while code is a String.
   */
  DiscountInfoDTO getDiscountInformation(String code, Long creationTimestamp);

  Discount getByCnBookId(Long cnBookId);

  DiscountDTO getDtoByCnBookId(Long cnBookId);

  /**
   * Only entity-to-DTO conversion is declared here.
   */
  DiscountDTO convert(Discount discount);

  Discount save(Discount discount);
}

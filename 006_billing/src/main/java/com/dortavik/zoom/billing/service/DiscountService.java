package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.zoom.billing.dto.DiscountDTO;
import com.dortavik.zoom.billing.entity.mysql.Discount;

public interface DiscountService {
  /**
   * discountCode is a Long, while code is a String.
   */
  DiscountInfoDTO getDiscountInformation(String code, Long discountCode);

  Discount getByCnBookId(Long cnbookId);

  DiscountDTO getDtoByCnBookId(Long cnBookId);

  DiscountDTO convert(Discount discount);

  Discount save(Discount discount);
}

/*
 * Fetches the terms of a discount code from the CMS service, and stores, loads and converts the
 * discount applied to a consignment. Unlike the sibling charge services, lookups that find nothing
 * give null rather than an empty object. This holds both for the remote terms and for
 * getDtoByCnBookId.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.DiscountDTO;
import com.dortavik.zoom.billing.entity.mysql.Discount;
import com.dortavik.zoom.billing.repository.mysql.DiscountRepository;
import com.dortavik.zoom.billing.service.DiscountService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiscountServiceImpl implements DiscountService {

  private static final Logger log = LoggerFactory.getLogger(DiscountServiceImpl.class);

  @Autowired CmsServiceClient cmsServiceClient;
  @Autowired DiscountRepository discountRepository;
  @Autowired private CommonDao commonDao;

  @Override
  public DiscountInfoDTO getDiscountInformation(String code, Long creationTimestamp) {
    // A null or empty code returns before any remote call is made.
    if (StringUtils.isEmpty(code)) {
      return null;
    }

    Response<DiscountInfoDTO> response = null;

    try {
      response = cmsServiceClient.getDiscountInfo(code, creationTimestamp);
    } catch (Exception e) {
      log.warn("Unable to fetch applicability of discount code = {} from CMS", code, e);
      return null;
    }

    return (response != null && response.getResponse() != null) ? response.getResponse() : null;
  }

  @Override
  public DiscountDTO getDtoByCnBookId(Long cnBookId) {
    // There is no fallback entity here: when no discount is stored, convert receives null and
    // returns null.
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public Discount getByCnBookId(Long cnBookId) {
    return commonDao.getConsignmentAttribute(cnBookId, Discount.class);
  }

  @Override
  public DiscountDTO convert(Discount discount) {
    if (discount == null) {
      return null;
    }

    return DiscountDTO.builder()
        .cnBookId(discount.getCnBookId())
        .code(discount.getCode())
        .criteria(discount.getCriteria())
        .type(discount.getType())
        .value(discount.getValue())
        .floorAmount(discount.getFloorAmount())
        .total(discount.getTotal())
        .remarks(discount.getRemarks())
        .build();
  }

  @Override
  public Discount save(Discount discount) {
    return discountRepository.save(discount);
  }
}

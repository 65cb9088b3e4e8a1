/*
 * Declares creation of a ClientDiscount from a DTO, with action and condition features passed as
 * maps keyed by code. Also declares application of flat discounts to a ConsignmentBookDTO, which
 * yields ConsignmentDiscountLogDTO results.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ClientDiscountDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.DiscountActionFeature;
import com.dortavik.zoom.billing.entity.mongo.DiscountConditionFeature;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

import java.util.List;
import java.util.Map;

public interface ClientDiscountTransactionalService {

  ClientDiscount create(ClientDiscountDTO clientDiscountDTO,
      Map<String, DiscountActionFeature> actionFeatures, Map<String, DiscountConditionFeature> conditionFeatures);

  List<ConsignmentDiscountLogDTO> applyFlatDiscounts(ConsignmentBookDTO consignmentBookDTO);

  /**
   * Overload that also takes a micro-market code and a retail type string.
   */
  List<ConsignmentDiscountLogDTO> applyFlatDiscounts(ConsignmentBookDTO consignmentBookDTO,
                                                     String zoomMicroMarketCode,
                                                     String retailType);

  /**
   * Returns a primitive boolean, unlike the boxed Boolean checks in other services, so the result
   * can never be null.
   */
  boolean discountsApplicable(ConsignmentBook consignmentBook);

  /**
   * Applies one given ClientDiscount and returns a single log DTO.
   */
  ConsignmentDiscountLogDTO applyFlatDiscount(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount clientDiscount);
}

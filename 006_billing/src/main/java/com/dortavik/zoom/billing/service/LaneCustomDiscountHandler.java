/*
 * Declares lane custom discount handling: reporting the import status of a custom param id,
 * applying a discount action to a consignment, and computing a maximum discount amount.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.enums.ImportStatus;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.zoom.billing.dto.ApplicableDiscountDto;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;

import java.math.BigDecimal;

public interface LaneCustomDiscountHandler {

  ImportStatus paramsImportStatus(String customParamId, ImportType importType);

  /**
   * Shorter overload without contract and lane DTOs. Both overloads take calculateSeparately and
   * return ApplicableDiscountDto.
   */
  ApplicableDiscountDto applyDiscount(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount.DiscountCondition.DiscountAction discountAction, boolean calculateSeparately);

  ApplicableDiscountDto applyDiscount(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount.DiscountCondition.DiscountAction discountAction, ClientContractDTO clientContractDTO,
      ZoomLaneDTO zoomLaneDTO, boolean calculateSeparately);

  /**
   * All three inputs are BigDecimal or a param object. Scale, rounding and the form of the
   * percentage are left to the implementation.
   */
  BigDecimal getMaxDiscountAmount(BigDecimal baseLaneRate,
      BigDecimal maxDiscountPercentage, LaneCustomActionParam customActionParam);

}

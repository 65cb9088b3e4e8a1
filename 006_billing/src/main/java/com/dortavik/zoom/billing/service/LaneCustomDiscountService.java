/*
 * Declares lane discount checks: whether a consignment meets a discount clause, fetching the
 * custom action param for a discount action, and validating action and clause param ids.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

public interface LaneCustomDiscountService {

  boolean checkLaneEligibility(final ConsignmentBookDTO consignmentBookDTO,
      final ClientDiscount.DiscountCondition.Clause clause);

  LaneCustomActionParam fetchCustomParam(final ConsignmentBookDTO consignmentBookDTO,
      final ClientDiscount.DiscountCondition.DiscountAction laneDiscountAction);

  /**
   * Overload for callers that hold the ConsignmentBook entity instead of its DTO.
   */
  LaneCustomActionParam fetchCustomParam(final ConsignmentBook consignmentBook,
      final ClientDiscount.DiscountCondition.DiscountAction laneDiscountAction);

  /**
   * This method and validateClauseParamId return void, so they give no result to check, and a
   * rejected id can reach the caller only as an exception.
   */
  void validateActionParamId(String actionParamId);

  void validateClauseParamId(String clauseParamId);
}

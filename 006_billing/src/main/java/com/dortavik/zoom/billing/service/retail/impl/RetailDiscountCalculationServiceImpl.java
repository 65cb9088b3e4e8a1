/*
 * Works out a spot discount amount on a lane rate for a retail consignment book. The public method
 * picks the first spot discount whose conditions apply to the book and takes a CUSTOM_LANE action
 * from it that is not calculated separately. It loads that action's lane custom parameter for the
 * book's from and to branches. It then passes the lane rate, the discount's maximum percentage and
 * the parameter to the lane custom discount handler. A miss at any step yields BigDecimal.ZERO.
 */
package com.dortavik.zoom.billing.service.retail.impl;

import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountDto;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;
import com.dortavik.zoom.billing.enums.DiscountActionFeatureCode;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.LaneCustomDiscountHandler;
import com.dortavik.zoom.billing.service.impl.ClientDiscountUtils;
import com.dortavik.zoom.billing.service.retail.RetailDiscountCalculationService;
import com.dortavik.zoom.billing.service.retailspotdiscount.LaneCustomParamService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class RetailDiscountCalculationServiceImpl implements RetailDiscountCalculationService {

  private static final Logger log = LoggerFactory
      .getLogger(RetailDiscountCalculationServiceImpl.class);

  private final ConverterService converterService;
  private final LaneCustomDiscountHandler laneCustomDiscountHandler;
  private final LaneCustomParamService laneCustomParamService;
  private final ClientDiscountUtils clientDiscountUtils;

  /**
   * REQUIRES_NEW runs the lookup in its own read-only transaction, suspending any transaction the
   * caller has open.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
  public BigDecimal getLaneRateDiscount(final ConsignmentBookDTO consignmentBookDTO,
      final List<RetailSpotDiscountDto> spotDiscountDtoList, final BigDecimal laneRate) {
    // The inner orElse covers a matching discount that has no usable lane action or parameter, and
    // the outer orElse covers no matching discount at all. If the converted parameter is null,
    // Optional.map turns it into an empty Optional, so the result is zero.
    return getApplicableSpotDiscountDto(spotDiscountDtoList, consignmentBookDTO).map(spotDiscountDto ->
        getLaneDiscount(spotDiscountDto)
        .map(discountAction -> {
          log.info("Found applicable discount action {} for cnote {}", discountAction,
              consignmentBookDTO.getCnote());
          return getLaneCustomParam(consignmentBookDTO, discountAction.getCustomActionParamsId());
        })
        .map(laneCustomActionParam -> {
          log.info("Found applicable discount action param {} for cnote {}", laneCustomActionParam,
              consignmentBookDTO.getCnote());
          return laneCustomDiscountHandler.getMaxDiscountAmount(laneRate,
              spotDiscountDto.getMaxDiscountPercentage(),
              laneCustomActionParam);
        }).orElse(BigDecimal.ZERO))
        .orElse(BigDecimal.ZERO);
  }

  /**
   * Order of the list decides the winner: the first discount with an applicable action is used,
   * and an empty list gives zero.
   */
  private Optional<RetailSpotDiscountDto> getApplicableSpotDiscountDto(final List<RetailSpotDiscountDto> spotDiscountDtoList,
      final ConsignmentBookDTO consignmentBookDTO) {

    // The lane eligibility check is passed to findApplicableAction so that lane conditions are
    // judged by the lane custom parameter service.
    return spotDiscountDtoList.stream().filter(retailSpotDiscountDto ->
        clientDiscountUtils.findApplicableAction(
            converterService.convertRetailSpotDiscountToClientDiscount(retailSpotDiscountDto), consignmentBookDTO, laneCustomParamService::checkLaneEligibility) != null)
        .findFirst();
  }

  /**
   * The discount is converted again here, because only the spot DTO is carried forward from the
   * previous step.
   */
  private Optional<ClientDiscount.DiscountCondition.DiscountAction> getLaneDiscount(final RetailSpotDiscountDto spotDiscountDto) {
    return converterService.convertRetailSpotDiscountToClientDiscount(spotDiscountDto).getConditions().stream()
        .filter(condition -> DiscountActionFeatureCode.CUSTOM_LANE.name().equals(condition.getAction().getFeatureCode()))
        .map(ClientDiscount.DiscountCondition::getAction)
        .filter(discountAction -> !discountAction.getCalculateSeparately())
        .findAny();
  }

  /**
   * An absent parameter for the id and branch pair reaches the converter as null.
   */
  private LaneCustomActionParam getLaneCustomParam(final ConsignmentBookDTO consignmentBookDTO,
      String customLaneParam) {

    return converterService.convert(
        (LaneCustomParam) laneCustomParamService.getCustomLaneParam(customLaneParam,
            consignmentBookDTO.getFromBranchCode(), consignmentBookDTO.getToBranchCode()).orElse(null));
  }
}

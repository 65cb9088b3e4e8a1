/*
 * Picks which of a client discount's conditions matches a consignment and turns the matched
 * condition's action into a discount log entry. It also does the date arithmetic for discount
 * cycles. A caller first passes the discount and consignment to findApplicableAction, which tests
 * each clause through featureApplicable or a lane check. The returned condition then goes to
 * applyFlatDiscount, which gets the amount from calculateDiscount and picks a log status. Lane
 * actions go to the injected lane handler, and lane clauses by default to the lane service. The
 * two static date helpers use only the discount's period unit and length and need no injected
 * state.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.ApplicableDiscountDto;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition.Clause;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition.DiscountAction;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;
import com.dortavik.zoom.billing.enums.Discount.DiscountConditionOperator;
import com.dortavik.zoom.billing.enums.DiscountActionFeatureCode;
import com.dortavik.zoom.billing.enums.DiscountConditionFeatureCode;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.LaneCustomDiscountHandler;
import com.dortavik.zoom.billing.service.LaneCustomDiscountService;

import java.math.BigDecimal;
import java.util.function.BiFunction;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ClientDiscountUtils {

  private static final Logger log = LoggerFactory.getLogger(ClientDiscountUtils.class);

  @Autowired
  private LaneCustomDiscountHandler laneCustomDiscountHandler;

  @Autowired
  private LaneCustomDiscountService laneCustomDiscountService;

  /**
   * Compares a numeric consignment value against clause parameters given as a String. Every case
   * casts params to String, so a parameter of another type fails with a ClassCastException.
   * compareTo ignores scale, so 5.0 counts as equal to 5. An operator not handled in the switch
   * falls through to the exception below, whose message points to custom handlers.
   */
  public Boolean featureApplicable(BigDecimal subject, Object params,
      DiscountConditionOperator operator) {
    switch (operator) {
      case GREATER_THAN:
        BigDecimal param = new BigDecimal((String) params);
        return subject.compareTo(param) > 0;
      case GREATER_THAN_EQUALS:
        param = new BigDecimal((String) params);
        return subject.compareTo(param) > -1;
      case LESS_THAN:
        param = new BigDecimal((String) params);
        return subject.compareTo(param) < 0;
      case LESS_THAN_EQUALS:
        param = new BigDecimal((String) params);
        return subject.compareTo(param) < 1;
      // BETWEEN expects "low,high" and includes both ends: with "100,500", the subjects 100 and
      // 500 match but 500.01 does not.
      case BETWEEN:
        BigDecimal low = new BigDecimal(((String) params).split(",")[0]);
        BigDecimal high = new BigDecimal(((String) params).split(",")[1]);
        return subject.compareTo(low) > -1 && subject.compareTo(high) < 1;
      case EQUALS:
        param = new BigDecimal((String) params);
        return subject.compareTo(param) == 0;
      case NOT_EQUALS:
        param = new BigDecimal((String) params);
        return subject.compareTo(param) != 0;
    }
    throw new ZoomBillingException("Discount operator " + operator
        + "not supported in common utility. Consider using custom handler");
  }


  /**
   * Uses the lane service's eligibility check for lane clauses; the three-argument form lets a
   * caller supply a different check.
   */
  public DiscountCondition findApplicableAction(ClientDiscount clientDiscount,
      ConsignmentBookDTO consignmentBookDTO) {
    return findApplicableAction(clientDiscount, consignmentBookDTO,
        laneCustomDiscountService::checkLaneEligibility);
  }

  /**
   * Returns the first condition, in list order, whose clauses all pass, or null when none does.
   * Clauses within one condition are ANDed: the inner loop stops at the first failing clause and
   * leaves applicable false. A condition with no clauses never matches, because applicable is
   * false when it is reached, either from its initial value or from the previous condition that
   * failed.
   */
  public DiscountCondition findApplicableAction(ClientDiscount clientDiscount,
      ConsignmentBookDTO consignmentBookDTO,
      BiFunction<ConsignmentBookDTO, Clause, Boolean> checkLaneClause) {
    Boolean applicable = Boolean.FALSE;
    DiscountCondition applicableCondition = null;
    // fetch applicable rule out of all
    for (DiscountCondition discountCondition : clientDiscount.getConditions()) {
      // check for the clauses, if multiple must satisfy AND operator should be applied

      for (Clause clause : discountCondition.getClauses()) {
        applicable = Boolean.FALSE;
        // valueOf throws IllegalArgumentException for a feature code with no matching constant. A
        // known code that is not listed below reaches default and makes the condition fail.
        switch (DiscountConditionFeatureCode.valueOf(clause.getFeatureCode())) {
          case FLAT_TOTAL_FREIGHT:
            if (featureApplicable(consignmentBookDTO.getTotalCharges(), clause.getParams(),
                clause.getOperator())) {
              applicable = Boolean.TRUE;
            }
            break;
          case FLAT_BASIC_FREIGHT_AMOUNT:
            if (featureApplicable(consignmentBookDTO.getBasicFreightDTO().getTotal(),
                clause.getParams(), clause.getOperator())) {
              applicable = Boolean.TRUE;
            }
            break;
          case FLAT_VOLUMETRIC_WEIGHT:
            if (featureApplicable(consignmentBookDTO.getBasicFreightDTO().getVolume(),
                clause.getParams(), clause.getOperator())) {
              applicable = Boolean.TRUE;
            }
            break;
          case FLAT_ACTUAL_WEIGHT:
            if (featureApplicable(consignmentBookDTO.getBasicFreightDTO().getActualWeight(),
                clause.getParams(), clause.getOperator())) {
              applicable = Boolean.TRUE;
            }
            break;
          case FLAT_CHARGED_WEIGHT:
            if (featureApplicable(consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight(),
                clause.getParams(), clause.getOperator())) {
              applicable = Boolean.TRUE;
            }
            break;
          case FLAT_LANES:
            log.info(
                "Handling flat lane clause. Checking if the consignment's "
                    + "from-to pc/branch is eligible");
            if (checkLaneClause.apply(consignmentBookDTO, clause)) {
              applicable = Boolean.TRUE;
            }
            break;
          default:
            break;
        }
        if (!applicable) {
          break;
        }
      }
      if (applicable) {
        applicableCondition = discountCondition;
        break;
      }
    }
    if (applicable) {
      log.info("Discount {} is applicable in consignment {}", clientDiscount.getCode(),
          consignmentBookDTO.getCnote());
      return applicableCondition;
    }
    return null;
  }


  /**
   * Returns null when the action yields no ApplicableDiscountDto, and a log DTO otherwise. Amounts
   * calculated separately get CREATED with no remarks. Other amounts store the DTO text as remarks
   * and get CREATED when the consignment is already billed, or CALCULATED when it is not.
   */
  ConsignmentDiscountLogDTO applyFlatDiscount(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount clientDiscount, DiscountCondition discountCondition) {
    log.info("Applying flat discount {} on consignment {}", clientDiscount.getCode(),
        consignmentBookDTO.getCnote());
    ApplicableDiscountDto applicableDiscountDto =
        calculateDiscount(consignmentBookDTO, discountCondition.getAction());
    if (applicableDiscountDto == null) {
      return null;
    }
    ConsignmentDiscountLogDTO consignmentDiscountLog = new ConsignmentDiscountLogDTO();
    consignmentDiscountLog.setCnBookId(consignmentBookDTO.getId());
    consignmentDiscountLog.setDiscountCode(clientDiscount.getCode());
    consignmentDiscountLog.setDiscountType(clientDiscount.getType());
    consignmentDiscountLog.setDiscountAmount(applicableDiscountDto.getDiscountAmount());
    if (applicableDiscountDto.isCalculatedSeparately()) {
      consignmentDiscountLog.setStatus(ChangeLogStatus.CREATED);
    } else if (consignmentBookDTO.getCnBookStatus().equals(CnBookStatus.BILLED.name())) {
      consignmentDiscountLog.setRemarks(applicableDiscountDto.toString());
      consignmentDiscountLog.setStatus(ChangeLogStatus.CREATED);
    } else {
      consignmentDiscountLog.setRemarks(applicableDiscountDto.toString());
      consignmentDiscountLog.setStatus(ChangeLogStatus.CALCULATED);
    }

    consignmentDiscountLog.setDiscountConditionCode(discountCondition.getCode());

    return consignmentDiscountLog;
  }

  /**
   * A percent action takes params as a percentage of the chosen base; any other type uses params
   * as the flat amount. Example: total charges 2000 and params "10" give 2000 × 10 / 100 = 200.
   * The int passed to divide is a rounding mode, so the quotient keeps the scale of the product.
   * Percent and flat results always come back marked as calculated separately, while the lane
   * handler receives the action's own calculate-separately flag.
   */
  private ApplicableDiscountDto calculateDiscount(ConsignmentBookDTO consignmentBookDTO,
      DiscountAction discountAction) {
    BigDecimal discountAmount = BigDecimal.ZERO;
    switch (DiscountActionFeatureCode.valueOf(discountAction.getFeatureCode())) {
      case TOTAL_FREIGHT_AMOUNT:
        if (DiscountActionType.PERCENT.equals(discountAction.getType())) {
          return buildApplicableDiscountDto(
              consignmentBookDTO.getTotalCharges()
                  .multiply(new BigDecimal((String) discountAction.getParams()))
                  .divide(new BigDecimal("100"), 4));
        } else {
          return buildApplicableDiscountDto(new BigDecimal((String) discountAction.getParams()));
        }
      case BASIC_FREIGHT_AMOUNT:
        if (DiscountActionType.PERCENT.equals(discountAction.getType())) {
          return buildApplicableDiscountDto(
              consignmentBookDTO.getBasicFreightDTO().getTotal()
                  .multiply(new BigDecimal((String) discountAction.getParams()))
                  .divide(new BigDecimal("100"), 4));
        } else {
          return buildApplicableDiscountDto(new BigDecimal((String) discountAction.getParams()));
        }

      case CUSTOM_LANE:
        return laneCustomDiscountHandler.applyDiscount(consignmentBookDTO, discountAction,
            discountAction.getCalculateSeparately());
      default:
        throw new ZoomBillingException(
            "Invalid feature " + discountAction.getFeatureCode()
                + ". No action applicable for consignment " + consignmentBookDTO.getCnote());
    }
  }

  private ApplicableDiscountDto buildApplicableDiscountDto(BigDecimal discountAmount) {
    ApplicableDiscountDto applicableDiscountDto = new ApplicableDiscountDto();
    applicableDiscountDto.setCalculatedSeparately(true);
    applicableDiscountDto.setDiscountAmount(discountAmount);
    return applicableDiscountDto;
  }

  /**
   * Gives the last instant of a cycle that starts at baseTime: it adds discountPeriod units and
   * then subtracts one millisecond. For example, a daily discount with period 1 starting at
   * midnight ends at 23:59:59.999 the same day. Returns null for a period unit other than monthly,
   * weekly or daily.
   */
  public static DateTime getNextExecutableTime(ClientDiscount discount, DateTime baseTime) {
    switch (discount.getDiscountPeriodUnit()) {
      case MONTHLY:
        return baseTime.plusMonths(discount.getDiscountPeriod()).minus(1);
      case WEEKLY:
        return baseTime.plusWeeks(discount.getDiscountPeriod()).minus(1);
      case DAILY:
        return baseTime.plusDays(discount.getDiscountPeriod()).minus(1);
    }
    return null;
  }

  /**
   * Returns the end of the whole discount in epoch milliseconds: period times cycles units after
   * validFrom, minus one millisecond. Example: a weekly period of 2 with 3 cycles adds 6 weeks, so
   * the discount ends one millisecond before the same time of day 6 weeks later. Returns null for
   * other units.
   */
  public static Long calculateValidTo(ClientDiscount clientDiscount) {
    Integer totalPeriodUnits = Long
        .valueOf(clientDiscount.getDiscountPeriod() * clientDiscount.getTotalCycles()).intValue();
    DateTime validFrom = new DateTime(clientDiscount.getValidFrom());
    switch (clientDiscount.getDiscountPeriodUnit()) {
      case MONTHLY:
        return validFrom.plusMonths(totalPeriodUnits).minus(1).getMillis();
      case WEEKLY:
        return validFrom.plusWeeks(totalPeriodUnits).minus(1).getMillis();
      case DAILY:
        return validFrom.plusDays(totalPeriodUnits).minus(1).getMillis();
    }
    return null;
  }

}

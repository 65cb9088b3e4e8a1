/*
 * Creates client discounts from request data and finds which flat discounts apply to a booked
 * consignment. create takes a discount code from a counter kept per client and service type,
 * derives the validity window and status from the current time, and turns every condition request
 * into a condition with clauses and one action before saving. The lookup methods query the
 * repository for FLAT discounts in ACTIVE or EXPIRED status whose window contains the booking
 * timestamp. applyFlatDiscount hands each one to ClientDiscountUtils to pick a matching condition
 * and compute the result, and discounts with no match are left out.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.zoom.billing.dto.ClientDiscountDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.dto.DiscountClauseDTO;
import com.dortavik.zoom.billing.dto.DiscountConditionDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition.Clause;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition.DiscountAction;
import com.dortavik.zoom.billing.entity.mongo.DiscountActionFeature;
import com.dortavik.zoom.billing.entity.mongo.DiscountConditionFeature;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;
import com.dortavik.zoom.billing.enums.DiscountActionFeatureCode;
import com.dortavik.zoom.billing.enums.DiscountConditionFeatureCode;
import com.dortavik.zoom.billing.enums.ZBEntityType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.ClientDiscountRepository;
import com.dortavik.zoom.billing.service.ClientDiscountTransactionalService;
import com.dortavik.zoom.billing.service.SequenceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ClientDiscountTransactionServiceImpl implements ClientDiscountTransactionalService {

  private static final Logger log = LoggerFactory
      .getLogger(ClientDiscountTransactionServiceImpl.class);

  /**
   * Supplies two kinds of counters: one per client and service type for discount codes, and one
   * shared counter for condition codes.
   */
  @Autowired
  private SequenceService sequenceService;

  @Autowired
  private ClientDiscountRepository clientDiscountRepository;

  @Autowired
  private ClientDiscountUtils clientDiscountUtils;

  @Transactional
  @Override
  public ClientDiscount create(ClientDiscountDTO clientDiscountDTO,
      Map<String, DiscountActionFeature> actionFeatures,
      Map<String, DiscountConditionFeature> conditionFeatures) {
    // The counter key joins client code and service type, so each pair numbers its discounts on
    // its own. For client "C1", ZOOM_RETAIL and sequence 7, the code becomes "D-C1-ZOOM_RETAIL-7".
    int sequence = sequenceService
        .getAndUpdateNextSequence(ZBEntityType.DISCOUNT,
            clientDiscountDTO.getClientCode() + "-" + clientDiscountDTO.getServiceType().name());
    ClientDiscount clientDiscount = new ClientDiscount();
    clientDiscount.setCode(
        String.format("D-%s-%s-%s", clientDiscountDTO.getClientCode(),
            clientDiscountDTO.getServiceType().name(), sequence));
    clientDiscount.setName(clientDiscountDTO.getName());
    clientDiscount.setClientCode(clientDiscountDTO.getClientCode());
    clientDiscount.setServiceType(clientDiscountDTO.getServiceType());
    clientDiscount.setType(clientDiscountDTO.getType());
    // A FLAT discount keeps the given start and end. A missing end becomes Long.MAX_VALUE, so the
    // window never closes and the status check below never marks it EXPIRED.
    if (clientDiscount.getType().equals(DiscountType.FLAT)) {
      clientDiscount.setValidFrom(clientDiscountDTO.getValidFromDateTime());
      clientDiscount.setValidTo(
          clientDiscountDTO.getValidToDateTime() == null ? Long.MAX_VALUE
              : clientDiscountDTO.getValidToDateTime());
    } else {
      clientDiscount.setValidFrom(clientDiscountDTO.getValidFromDateTime());
      clientDiscount.setDiscountPeriodUnit(clientDiscountDTO.getDiscountPeriodUnit());
      clientDiscount.setDiscountPeriod(clientDiscountDTO.getDiscountPeriod());
      clientDiscount.setTotalCycles(clientDiscountDTO.getTotalCycles());
      clientDiscount.setExecutedCycles(0L);
      // calculateValidTo reads the start, period unit, period and cycle count set just above, so
      // those setters must run before this call. The executed cycle count starts at zero.
      clientDiscount.setValidTo(ClientDiscountUtils.calculateValidTo(clientDiscount));
    }
    // EXPIRED is tested first, so an end at or before now wins even over a future start. With
    // start = now + 1000 and end = now + 5000 the status is PENDING, and with start = now - 1000
    // it is ACTIVE.
    if (clientDiscount.getValidTo() <= System.currentTimeMillis()) {
      clientDiscount.setStatus(DiscountStatus.EXPIRED);
    } else if (clientDiscount.getValidFrom() > System.currentTimeMillis()) {
      clientDiscount.setStatus(DiscountStatus.PENDING);
    } else {
      clientDiscount.setStatus(DiscountStatus.ACTIVE);
    }
    List<DiscountCondition> discountConditions = new ArrayList<>();
    // The condition list must not be null, because a for-each loop over null throws
    // NullPointerException. Conditions keep the request's order.
    for (DiscountConditionDTO discountConditionDTO : clientDiscountDTO
        .getConditions()) {
      prepareConditions(conditionFeatures, discountConditions, discountConditionDTO,
          clientDiscountDTO.getServiceType());
    }
    clientDiscount.setConditions(discountConditions);
    clientDiscount.setZoomMicroMarketCode(clientDiscountDTO.getZoomMicroMarketCode());
    clientDiscount.setRetailType(clientDiscountDTO.getRetailType());
    clientDiscount.setCreatedAt(System.currentTimeMillis());
    clientDiscount.setUpdatedAt(System.currentTimeMillis());
    clientDiscount.setCreatedBy(UserContext.current().getUsername());
    // The method returns the same instance it passed to save, not the value that save returns.
    clientDiscountRepository.save(clientDiscount);
    return clientDiscount;
  }

  /**
   * Builds one condition and appends it to the caller's list. Its code is each clause's prefix
   * followed by "-", then the shared counter. Prefixes "TF" and "AW" with sequence 12 give
   * "TF-AW-12".
   */
  private void prepareConditions(Map<String, DiscountConditionFeature> conditions,
      List<DiscountCondition> discountConditions, DiscountConditionDTO discountConditionDTO,
      ServiceType serviceType) {
    DiscountCondition condition = new DiscountCondition();
    StringBuilder conditionCode = new StringBuilder();
    // The counter key is the entity type name alone, so condition numbers come from one series
    // across all clients and service types.
    int sequence = sequenceService.getAndUpdateNextSequence(ZBEntityType.DISCOUNT_CONDITION,
        ZBEntityType.DISCOUNT_CONDITION.name());
    condition.setPriorityOrder(discountConditionDTO.getPriorityOrder());
    List<Clause> clauses = new ArrayList<>();
    for (DiscountClauseDTO discountClauseDTO : discountConditionDTO
        .getClauses()) {
      prepareClauses(conditions, conditionCode, clauses, discountClauseDTO);
    }
    condition.setClauses(clauses);
    // prepareClauses has appended the prefixes by this point, so the sequence number must be added
    // after the clause loop to end up last.
    condition.setCode(conditionCode.append(sequence).toString());
    DiscountAction action = prepareAction(discountConditionDTO, serviceType);
    condition.setAction(action);
    discountConditions.add(condition);
  }

  /**
   * The feature code must match a DiscountActionFeatureCode name exactly. Otherwise valueOf throws
   * IllegalArgumentException, or NullPointerException when the code is null.
   */
  private DiscountCondition.DiscountAction prepareAction(
      DiscountConditionDTO discountConditionDTO, ServiceType serviceType) {
    DiscountCondition.DiscountAction action = new DiscountCondition.DiscountAction();
    action.setFeatureCode(discountConditionDTO.getAction()
        .getFeatureCode());
    switch (serviceType) {
      // Zoom Retail accepts only custom-lane actions and always sets the limit flag. Any other
      // action code stops creation with a ZoomBillingException.
      case ZOOM_RETAIL:
        switch (DiscountActionFeatureCode
            .valueOf(action.getFeatureCode())) {
          case CUSTOM_LANE:
            action.setCustomActionParamsId(discountConditionDTO.getAction()
                .getCustomLaneActionId());
            action.setCalculateSeparately(discountConditionDTO.getAction()
                .getCalculateSeparately());
            action.setSetLimit(true);
            break;
          default:
            throw new ZoomBillingException(
                "Unsupported Action [" + action.getFeatureCode() + "] for Zoom Retail. Please use Custom Lane.");
        }
        break;
      // For other service types, custom-lane actions clear the limit flag. The two freight-amount
      // actions copy params and type, and any other known code keeps only its feature code.
      default:
        switch (DiscountActionFeatureCode
            .valueOf(action.getFeatureCode())) {
          case CUSTOM_LANE:
            action.setCustomActionParamsId(discountConditionDTO.getAction()
                .getCustomLaneActionId());
            action.setCalculateSeparately(discountConditionDTO.getAction()
                .getCalculateSeparately());
            action.setSetLimit(false);
            break;
          case TOTAL_FREIGHT_AMOUNT:
          case BASIC_FREIGHT_AMOUNT:
            action.setParams(discountConditionDTO.getAction()
                .getParams());
            action.setType(discountConditionDTO.getAction()
                .getType());
            break;
          default:
            break;
        }
    }
    return action;
  }

  /**
   * The prefix is looked up before the code is checked against the enum. A feature code missing
   * from the map makes get return null, and calling getPrefixCode on it throws
   * NullPointerException.
   */
  private void prepareClauses(Map<String, DiscountConditionFeature> conditions,
      StringBuilder conditionCode, List<Clause> clauses,
      DiscountClauseDTO discountClauseDTO) {
    Clause clause = new Clause();
    conditionCode
        .append(conditions.get(discountClauseDTO.getFeatureCode())
            .getPrefixCode())
        .append("-");
    clause.setFeatureCode(discountClauseDTO.getFeatureCode());
    // The weight, freight and batch codes copy the operator and params, while FLAT_LANES copies
    // only the custom clause id. Any other valid code still produces a clause that holds only its
    // feature code.
    switch (DiscountConditionFeatureCode
        .valueOf(clause.getFeatureCode())) {
      case FLAT_TOTAL_FREIGHT:
      case FLAT_BASIC_FREIGHT_AMOUNT:
      case FLAT_VOLUMETRIC_WEIGHT:
      case FLAT_ACTUAL_WEIGHT:
      case FLAT_CHARGED_WEIGHT:
      case BATCH_REVENUE:
      case BATCH_CHARGED_WEIGHT:
        clause.setOperator(discountClauseDTO.getOperator());
        clause.setParams(discountClauseDTO.getParams());
        break;
      case FLAT_LANES:
        clause.setCustomClauseId(discountClauseDTO.getCustomLaneParamsId());
        break;
      default:
    }
    clauses.add(clause);
  }


  @Override
  public List<ConsignmentDiscountLogDTO> applyFlatDiscounts(ConsignmentBookDTO consignmentBookDTO) {
    log.info("Checking if any discount are applicable on consignment {}",
        consignmentBookDTO.getCnote());
    List<ConsignmentDiscountLogDTO> consignmentDiscountLogs = new ArrayList<>();
    // EXPIRED is included so a discount can still apply to a consignment whose booking time fell
    // inside its window, even after the status has changed. Both window bounds are inclusive: with
    // from = 100 and to = 200, timestamps 100 to 200 match and 201 does not. PENDING discounts are
    // never returned.
    List<DiscountStatus> statuses = Lists.newArrayList(DiscountStatus.ACTIVE, DiscountStatus.EXPIRED);
    List<ClientDiscount> clientDiscounts = clientDiscountRepository
        .findByClientCodeAndTypeAndServiceTypeAndStatusInAndValidFromIsLessThanEqualAndValidToIsGreaterThanEqual(
            consignmentBookDTO.getClientCode(), DiscountType.FLAT, consignmentBookDTO.getServiceType(),
            statuses, consignmentBookDTO.getBookingTimestamp(), consignmentBookDTO.getBookingTimestamp());
    // An empty result is only logged, and the method goes on to return an empty list.
    if (clientDiscounts.isEmpty()) {
      log.info("No discounts applicable on cnote {}", consignmentBookDTO.getCnote());
    }
    for (ClientDiscount clientDiscount : clientDiscounts) {
      ConsignmentDiscountLogDTO discountLogDTO = applyFlatDiscount(consignmentBookDTO,
          clientDiscount);
      // A null result means no condition matched, so it is skipped and the list holds only
      // discounts that actually applied.
      if (Objects.isNull(discountLogDTO)) {
        continue;
      }
      consignmentDiscountLogs.add(discountLogDTO);
    }
    return consignmentDiscountLogs;
  }

  /**
   * Does the same as the single-argument version, but the query also requires an exact match on
   * micro-market code and retail type.
   */
  @Override
  public List<ConsignmentDiscountLogDTO> applyFlatDiscounts(ConsignmentBookDTO consignmentBookDTO, String zoomMicroMarketCode,
      String retailType) {
    log.info("Checking if any discount are applicable on consignment {}, zoom micromarket code {}, retail type {}",
        consignmentBookDTO.getCnote(), zoomMicroMarketCode, retailType);
    List<ConsignmentDiscountLogDTO> consignmentDiscountLogs = new ArrayList<>();
    List<DiscountStatus> statuses = Lists.newArrayList(DiscountStatus.ACTIVE, DiscountStatus.EXPIRED);
    List<ClientDiscount> clientDiscounts = clientDiscountRepository
        .findByClientCodeAndTypeAndServiceTypeAndStatusInAndZoomMicroMarketCodeAndRetailTypeAndValidFromIsLessThanEqualAndValidToIsGreaterThanEqual(
            consignmentBookDTO.getClientCode(), DiscountType.FLAT, consignmentBookDTO.getServiceType(),
            statuses, zoomMicroMarketCode, retailType, consignmentBookDTO.getBookingTimestamp(),
            consignmentBookDTO.getBookingTimestamp());
    if (clientDiscounts.isEmpty()) {
      log.info("No discounts applicable on cnote {}", consignmentBookDTO.getCnote());
    }
    for (ClientDiscount clientDiscount : clientDiscounts) {
      ConsignmentDiscountLogDTO discountLogDTO = applyFlatDiscount(consignmentBookDTO,
          clientDiscount);
      if (Objects.isNull(discountLogDTO)) {
        continue;
      }
      consignmentDiscountLogs.add(discountLogDTO);
    }
    return consignmentDiscountLogs;
  }

  /**
   * Runs the same query as the single-argument applyFlatDiscounts but checks only whether any
   * result exists. It evaluates no conditions, so true does not mean that any condition will
   * match.
   */
  @Override
  public boolean discountsApplicable(ConsignmentBook consignmentBook) {
    log.info("Checking if any discount are applicable on consignment {}",
        consignmentBook.getCnote());
    List<DiscountStatus> statuses = Lists.newArrayList(DiscountStatus.ACTIVE, DiscountStatus.EXPIRED);
    List<ClientDiscount> clientDiscounts = clientDiscountRepository
        .findByClientCodeAndTypeAndServiceTypeAndStatusInAndValidFromIsLessThanEqualAndValidToIsGreaterThanEqual(
        consignmentBook.getClientCode(), DiscountType.FLAT, consignmentBook.getServiceType(),
        statuses, consignmentBook.getBookingTimestamp(), consignmentBook.getBookingTimestamp());
    if (clientDiscounts.isEmpty()) {
      log.info("No discounts applicable on cnote {}", consignmentBook.getCnote());
      return false;
    }
    return true;
  }

  @Override
  public ConsignmentDiscountLogDTO applyFlatDiscount(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount clientDiscount) {
    log.info("Checking eligibility of discount {} on cnote {}",
        clientDiscount.getCode(), consignmentBookDTO.getCnote());
    // ClientDiscountUtils chooses which of the discount's conditions fits the consignment. The
    // discount is applied only when both that condition and its action are present.
    DiscountCondition discountCondition = clientDiscountUtils
        .findApplicableAction(clientDiscount, consignmentBookDTO);
    if (Objects.nonNull(discountCondition) && Objects
        .nonNull(discountCondition.getAction())) {
      return clientDiscountUtils.applyFlatDiscount(consignmentBookDTO,
          clientDiscount, discountCondition);
    } else {
      log.info("Discount {} not eligible to be applied on consignment {}",
          clientDiscount.getCode(), consignmentBookDTO.getCnote());
      // Null means not eligible, and both loops above drop this result.
      return null;
    }
  }
}

/*
 * Applies batch client discounts to consignment books booked in a time window for one client and
 * service type. The revenue and charged-weight totals for the window are tested against the
 * discount's conditions in priority order, and only the first condition whose clauses all pass is
 * used. Its action gives each consignment in the window a discount amount, and the result is
 * reconciled against the consignment discount logs already stored for that discount code.
 * applyDiscountOnTrigger stores new batch metadata for the cycle, while updateBatchDiscount reruns
 * the same evaluation over a stored metadata window and updates it. markBatchDirty only forwards a
 * consignment to the metadata service's markDirty.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.api.client.util.Maps;
import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ApplicableDiscountDto;
import com.dortavik.zoom.billing.dto.BatchDiscountMetadataDto;
import com.dortavik.zoom.billing.dto.ConsignmentBookBaseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.entity.mongo.BatchDiscountMetadata;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentDiscountLog;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;
import com.dortavik.zoom.billing.enums.DiscountActionFeatureCode;
import com.dortavik.zoom.billing.enums.DiscountConditionFeatureCode;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.BatchDiscountMetadataService;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.ClientDiscountService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.LaneCustomDiscountHandler;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring-managed service; every collaborator is field-injected, so the class holds no state
 * between calls beyond these beans.
 */
@Service
public class BatchDiscountServiceImpl implements BatchDiscountService {

  private static final Logger log = LoggerFactory.getLogger(BatchDiscountServiceImpl.class);

  @Autowired private ConsignmentBookService consignmentBookService;

  @Autowired private BasicFreightService basicFreightService;

  @Autowired private ClientDiscountService clientDiscountService;

  @Autowired private ConsignmentDiscountLogService consignmentDiscountLogService;

  @Autowired private BatchDiscountMetadataService batchDiscountMetadataService;

  @Autowired private ClientDiscountUtils clientDiscountUtils;

  @Autowired
  private LaneCustomDiscountHandler laneCustomDiscountHandler;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Override
  @Transactional
  public void applyDiscountOnTrigger(
      ClientDiscount discount, Integer cycle, Long startTimestamp, Long endTimestamp) {
    // Both totals cover the same client, service type and window; they are the only inputs the
    // condition clauses are tested against.
    BigDecimal totalRevenue =
        consignmentBookService.getBatchRevenue(
            discount.getClientCode(), discount.getServiceType(), startTimestamp, endTimestamp);
    BigDecimal totalChargedWeight =
        consignmentBookService.getBatchChargedWeight(
            discount.getClientCode(), discount.getServiceType(), startTimestamp, endTimestamp);

    log.info(
        "Applying discount {} for cycle {} with start time {} end time {} total revenue {} "
            + "total charged weight {}",
        discount.getCode(),
        cycle,
        startTimestamp,
        endTimestamp,
        totalRevenue,
        totalChargedWeight);
    // Stays zero when no condition matches, so metadata is still created for the cycle, recording
    // zero discount.
    BigDecimal totalDiscount = BigDecimal.ZERO;
    String conditionCode = null;
    // Sorts the discount's own condition list in place by ascending priority order, so the lowest
    // priority value is tried first.
    discount
        .getConditions()
        .sort(Comparator.comparing(ClientDiscount.DiscountCondition::getPriorityOrder));
    for (ClientDiscount.DiscountCondition condition : discount.getConditions()) {
      boolean conditionApplicable = true;
      // Clauses are combined with AND: the first failing clause rejects the condition, and a
      // condition with no clauses passes because the flag starts true.
      for (ClientDiscount.DiscountCondition.Clause clause : condition.getClauses()) {
        conditionApplicable =
            applyClause(clause, discount.getCode(), totalRevenue, totalChargedWeight);
        if (!conditionApplicable) {
          break;
        }
      }
      if (!conditionApplicable) {
        continue;
      }

      conditionCode = condition.getCode();
      log.info(
          "Applied Discount {} Condition {} for client {} and cycle {}",
          discount.getCode(),
          conditionCode,
          discount.getClientCode(),
          cycle);
      // Basic freight is only queried once a condition has matched, since only the proportional
      // freight-based action uses it.
      BigDecimal totalBasicFreight =
          consignmentBookService.getBatchBasicFreight(
              discount.getClientCode(), discount.getServiceType(), startTimestamp, endTimestamp);
      totalDiscount =
          applyBatchDiscount(
              discount.getClientCode(),
              cycle,
              startTimestamp,
              endTimestamp,
              discount,
              condition,
              totalRevenue,
              totalBasicFreight);
      log.info("Successfully applied discount {} cycle {}", discount.getCode(), cycle);
      // Stops after the first matching condition, so lower-priority conditions never apply even if
      // they also match.
      break;
    }
    // The cycle is widened to Long here and narrowed back to int inside createMetadata.
    createMetadata(
        discount.getCode(),
        discount.getClientCode(),
        discount.getServiceType(),
        cycle.longValue(),
        startTimestamp,
        endTimestamp,
        totalRevenue,
        totalChargedWeight,
        totalDiscount);
  }

  /**
   * Called per changed consignment; the recalculation itself happens later through
   * updateBatchDiscount.
   */
  @Override
  public void markBatchDirty(ConsignmentBook consignmentBook) {
    batchDiscountMetadataService.markDirty(consignmentBook);
  }

  /**
   * Packs the cycle's totals and the discount actually granted into a DTO for the metadata service
   * to persist.
   */
  private void createMetadata(
      String discountCode,
      String clientCode,
      ServiceType serviceType,
      Long cycle,
      Long startTime,
      Long endTime,
      BigDecimal totalRevenue,
      BigDecimal totalChargedWeight,
      BigDecimal totalDiscount) {

    BatchDiscountMetadataDto metadataDto = new BatchDiscountMetadataDto();
    metadataDto.setDiscountCode(discountCode);
    metadataDto.setClientCode(clientCode);
    metadataDto.setServiceType(serviceType);
    metadataDto.setCycle(cycle.intValue());
    metadataDto.setStartTimestamp(startTime);
    metadataDto.setEndTimestamp(endTime);
    metadataDto.setTotalRevenue(totalRevenue);
    metadataDto.setTotalChargedWeight(totalChargedWeight);
    metadataDto.setTotalDiscountProvided(totalDiscount);

    batchDiscountMetadataService.create(metadataDto);
  }

  /**
   * Reloads the discount by code, so its current conditions are used, and recomputes both totals
   * over the stored window rather than trusting the stored totals.
   */
  @Override
  @Transactional
  public BatchDiscountMetadata updateBatchDiscount(BatchDiscountMetadata metadata) {
    log.info(
        "Recalculating discount {} for cycle {} for client {}",
        metadata.getDiscountCode(),
        metadata.getCycle(),
        metadata.getClientCode());
    String discountCode = metadata.getDiscountCode();
    ClientDiscount discount = clientDiscountService.getByCode(discountCode);
    log.info("Retrieved discount for recalculation : {}", discount);
    BigDecimal updatedRevenue =
        consignmentBookService.getBatchRevenue(
            metadata.getClientCode(),
            metadata.getServiceType(),
            metadata.getStartTimestamp(),
            metadata.getEndTimestamp());
    BigDecimal updatedChargedWeight =
        consignmentBookService.getBatchChargedWeight(
            metadata.getClientCode(),
            metadata.getServiceType(),
            metadata.getStartTimestamp(),
            metadata.getEndTimestamp());
    log.info(
        "Discount {} Cycle {} - Total Revenue {} Total Charged Weight {}",
        discount.getCode(),
        metadata.getCycle(),
        updatedRevenue,
        updatedChargedWeight);
    return applyUpdatedDiscount(metadata, discount, updatedRevenue, updatedChargedWeight);
  }

  /**
   * Same first-match evaluation as applyDiscountOnTrigger, but the window and cycle come from the
   * stored metadata and the result updates that record; with no match the update writes a zero
   * discount.
   */
  private BatchDiscountMetadata applyUpdatedDiscount(
      BatchDiscountMetadata metadata,
      ClientDiscount discount,
      BigDecimal totalRevenue,
      BigDecimal totalChargedWeight) {
    BigDecimal totalDiscount = BigDecimal.ZERO;
    discount
        .getConditions()
        .sort(Comparator.comparing(ClientDiscount.DiscountCondition::getPriorityOrder));
    for (ClientDiscount.DiscountCondition condition : discount.getConditions()) {
      boolean conditionApplicable = true;
      for (ClientDiscount.DiscountCondition.Clause clause : condition.getClauses()) {
        conditionApplicable =
            applyClause(clause, discount.getCode(), totalRevenue, totalChargedWeight);
        if (!conditionApplicable) {
          break;
        }
      }
      if (!conditionApplicable) {
        continue;
      }

      log.info(
          "Applied Discount {} Condition {} for client {} and cycle {}",
          discount.getCode(),
          condition.getCode(),
          discount.getClientCode(),
          metadata.getCycle());
      BigDecimal totalBasicFreight =
          consignmentBookService.getBatchBasicFreight(
              discount.getClientCode(),
              discount.getServiceType(),
              metadata.getStartTimestamp(),
              metadata.getEndTimestamp());
      totalDiscount =
          applyBatchDiscount(
              discount.getClientCode(),
              metadata.getCycle(),
              metadata.getStartTimestamp(),
              metadata.getEndTimestamp(),
              discount,
              condition,
              totalRevenue,
              totalBasicFreight);
      break;
    }
    return batchDiscountMetadataService.update(
        metadata, totalRevenue, totalChargedWeight, totalDiscount);
  }

  /**
   * Maps the clause's feature code to the matching batch total and lets featureApplicable compare
   * it using the clause's operator and params. A code that is not an enum constant makes valueOf
   * throw IllegalArgumentException before the switch; the default branch only catches other
   * constants of the enum.
   */
  private boolean applyClause(
      ClientDiscount.DiscountCondition.Clause clause,
      String discountCode,
      BigDecimal totalRevenue,
      BigDecimal totalChargedWeight) {
    BigDecimal value = null;
    switch (DiscountConditionFeatureCode.valueOf(clause.getFeatureCode())) {
      case BATCH_REVENUE:
        value = totalRevenue;
        break;
      case BATCH_CHARGED_WEIGHT:
        value = totalChargedWeight;
        break;
      default:
        {
          log.warn(
              "Unknown feature code {} for batch discount {}",
              clause.getFeatureCode(),
              discountCode);
          throw new ZoomBillingException("Unknown feature code " + clause.getFeatureCode());
        }
    }
    return clientDiscountUtils.featureApplicable(value, clause.getParams(), clause.getOperator());
  }

  /**
   * Computes and records per-consignment discounts for one matched condition, returning the batch
   * total. Example for a percent action on basic freight: a total basic freight of 10000 at 5
   * gives 500.00 overall, and a consignment with basic freight 2000 gets 2000 × 500 / 10000 =
   * 100.00.
   */
  private BigDecimal applyBatchDiscount(
      String clientCode,
      Integer cycle,
      Long fromTime,
      Long toTime,
      ClientDiscount discount,
      ClientDiscount.DiscountCondition condition,
      BigDecimal totalRevenue,
      BigDecimal totalBasicFreight) {
    // REJECTED consignments are included and evaluated, so their old logs can be discarded, but
    // applyBulkDiscount does not save separately calculated logs for them.
    List<ConsignmentBook> cnBooks =
        consignmentBookService.getNormalCnBooksWithBookingTimeBetween(
            clientCode,
            discount.getServiceType(),
            fromTime,
            toTime,
            Lists.newArrayList(
                CnBookStatus.UNBILLED,
                CnBookStatus.BILLED,
                CnBookStatus.REJECTED,
                CnBookStatus.BILLING_IN_PROGRESS,
                CnBookStatus.DATA_MISSING));
    // Collectors.toMap throws IllegalStateException on a duplicate key, so each consignment id may
    // have at most one basic freight row and at most one log for this discount code.
    Map<Long, ConsignmentBook> cnBookMap =
        cnBooks.stream().collect(Collectors.toMap(BaseEntity::getId, Function.identity()));
    Map<Long, BasicFreight> basicFreightMap =
        basicFreightService
            .getByCnBookIdIn(
                cnBooks.stream().map(BaseEntity::getId).collect(Collectors.toList()))
            .stream()
            .collect(Collectors.toMap(ConsignmentAttribute::getCnBookId, Function.identity()));
    List<Long> cnBookIds = cnBooks.stream().map(BaseEntity::getId).collect(Collectors.toList());
    Map<Long, ConsignmentDiscountLog> discountLogMap =
        consignmentDiscountLogService.getDiscountLogs(cnBookIds, discount.getCode()).stream()
            .collect(
                Collectors.toMap(ConsignmentDiscountLog::getCnBookId, Function.identity()));
    // These stay zero for CUSTOM_LANE, where the lane handler produces each consignment's amount
    // directly.
    BigDecimal totalFeatureValue = BigDecimal.ZERO;
    BigDecimal totalDiscountAmount = BigDecimal.ZERO;

    Map<Long, ConsignmentBookDTO> cnBookDtoMap = new HashMap<>();
    Map<String, ClientContractDTO> contractMap = new HashMap<>();
    Map<String, ZoomLaneDTO> laneMap = new HashMap<>();

    // Only the two freight actions need batch-level totals; CUSTOM_LANE instead needs DTOs plus
    // contract and lane data, fetched once for the whole batch and keyed by code.
    switch (DiscountActionFeatureCode.valueOf(condition.getAction().getFeatureCode())) {
      case BASIC_FREIGHT_AMOUNT:
      case TOTAL_FREIGHT_AMOUNT:
        totalFeatureValue =
            calculateTotalFeatureValue(condition.getAction(), totalRevenue, totalBasicFreight);
        totalDiscountAmount =
            calculateTotalDiscountAmount(totalFeatureValue, condition.getAction());
        break;
      case CUSTOM_LANE:
        // DTOs have this discount's earlier lane-rate change reversed, so re-running the lane
        // discount starts from the undiscounted rate.
        cnBookDtoMap =
            convertWithLaneRateFixedForCurrentDiscount(cnBooks, discount.getCode()).stream()
                .collect(Collectors.toMap(ConsignmentBookBaseDTO::getId, Function.identity()));
        contractMap = createContractMap(cnBooks.stream().map(ConsignmentBook::getContractCode).collect(Collectors.toSet()));
        laneMap = createLaneMap(cnBooks.stream().map(ConsignmentBook::getLaneRateCode).collect(Collectors.toSet()));
        break;
      default:
        break;
    }

    log.info(
        "Applying Batch Discount {} Condition {} action feature code {} cycle {} with total revenue {} and basic freight {}",
        discount.getCode(),
        condition.getCode(),
        condition.getAction().getFeatureCode(),
        cycle,
        totalRevenue,
        totalBasicFreight);
    // discountMap collects consignments needing a new log, and discountLogsToDiscard collects the
    // ids of the existing logs they replace.
    Map<Long, ApplicableDiscountDto> discountMap = Maps.newHashMap();
    List<Long> discountLogsToDiscard = Lists.newArrayList();

    for (ConsignmentBook cnBook : cnBooks) {
      doApplyDiscount(
          cnBook,
          condition,
          cnBookDtoMap.get(cnBook.getId()),
          contractMap.get(cnBook.getContractCode()),
          laneMap.get(cnBook.getLaneRateCode()),
          basicFreightMap.get(cnBook.getId()),
          totalFeatureValue,
          totalDiscountAmount,
          discountLogMap.get(cnBook.getId()),
          discountMap,
          discountLogsToDiscard);
    }
    log.info(
        "Discount {} Cycle {} Discount Logs (CnBookId : Amount) to be created : {}",
        discount.getCode(),
        cycle,
        discountMap);
    log.info(
        "Discount {} Cycle {} Discount Log Ids to be discarded : {}",
        discount.getCode(),
        cycle,
        discountLogsToDiscard);

    // Superseded logs are discarded before the replacement logs are saved.
    consignmentDiscountLogService.discardAppliedDiscounts(discountLogsToDiscard, cnBookMap);
    applyBulkDiscount(discountMap, cnBookMap, discount.getCode(), condition.getCode());
    // For CUSTOM_LANE this returns zero, because per-consignment lane discounts are not summed
    // into a batch total.
    return totalDiscountAmount;
  }

  /**
   * Reconciles one consignment: with no existing log the new amount is queued; if the amount
   * differs by compareTo (so 10.0 equals 10.00) or the condition code changed, the old log is
   * discarded and the new one queued; otherwise nothing changes. A null result from
   * calculateDiscount leaves the consignment untouched.
   */
  private void doApplyDiscount(
      ConsignmentBook cnBook,
      ClientDiscount.DiscountCondition condition,
      ConsignmentBookDTO cnBookDto,
      ClientContractDTO contractDTO,
      ZoomLaneDTO laneDTO,
      BasicFreight basicFreight,
      BigDecimal totalFeatureValue,
      BigDecimal totalDiscountAmount,
      ConsignmentDiscountLog discountLog,
      Map<Long, ApplicableDiscountDto> discountMap,
      List<Long> discountLogsToDiscard) {
    ApplicableDiscountDto applicableDiscountDto =
        calculateDiscount(cnBook, cnBookDto, contractDTO, laneDTO, basicFreight, condition.getAction(),
            totalFeatureValue, totalDiscountAmount);

    if (applicableDiscountDto == null) {
      return;
    }

    if (discountLog == null) {
      discountMap.put(cnBook.getId(), applicableDiscountDto);
    } else if (applicableDiscountDto.getDiscountAmount().compareTo(discountLog.getDiscountAmount())
            != 0
        || !condition.getCode().equals(discountLog.getDiscountConditionCode())) {
      discountLogsToDiscard.add(discountLog.getId());
      discountMap.put(cnBook.getId(), applicableDiscountDto);
    }
  }

  /**
   * Fails the whole batch when CMS returns no response or no payload; codes missing from a
   * successful response are simply absent, and calculateDiscount then throws for the consignments
   * that use them.
   */
  private Map<String, ClientContractDTO> createContractMap(Set<String> contractCodes) {
    Response<List<ClientContractDTO>> contractResponse =
        cmsServiceClient.getClientContractsByCodes(contractCodes);
    if (contractResponse != null && contractResponse.getResponse() != null) {
      return contractResponse.getResponse().stream()
          .collect(Collectors.toMap(ClientContractDTO::getCode, Function.identity()));
    }
    throw new ZoomBillingException("Unable to communicate with Cms to fetch contracts");
  }

  /**
   * Same contract as createContractMap but for lane codes; duplicate lane codes in the response
   * make toMap throw.
   */
  private Map<String, ZoomLaneDTO> createLaneMap(Set<String> laneCodes) {
    Response<List<ZoomLaneDTO>> laneResponse =
        cmsServiceClient.getZoomLanesByCodes(laneCodes);
    if (laneResponse != null && laneResponse.getResponse() != null) {
      return laneResponse.getResponse().stream()
          .collect(Collectors.toMap(ZoomLaneDTO::getCode, Function.identity()));
    }
    throw new ZoomBillingException("Unable to communicate with Cms to fetch lanes");
  }

  /**
   * Builds one active BATCH log per queued consignment. Separately calculated amounts get CREATED
   * status and are routed by consignment status: UNBILLED and DATA_MISSING go to the plain list,
   * BILLED and BILLING_IN_PROGRESS to the billed list, and any other status is dropped. Other
   * amounts get CALCULATED status, keep the DTO's text as remarks and always go to the plain list.
   */
  private void applyBulkDiscount(
      Map<Long, ApplicableDiscountDto> discountMap,
      Map<Long, ConsignmentBook> cnBookMap,
      String discountCode,
      String conditionCode) {

    List<ConsignmentDiscountLog> discountLogs = Lists.newArrayList();
    List<ConsignmentDiscountLog> discountLogsForBilledCns = Lists.newArrayList();

    discountMap.forEach(
        (cnBookId, applicableDiscount) -> {
          ConsignmentBook consignmentBook = cnBookMap.get(cnBookId);
          ConsignmentDiscountLog consignmentDiscountLog = new ConsignmentDiscountLog();
          consignmentDiscountLog.setCnBookId(consignmentBook.getId());
          consignmentDiscountLog.setDiscountCode(discountCode);
          consignmentDiscountLog.setDiscountConditionCode(conditionCode);
          consignmentDiscountLog.setDiscountType(DiscountType.BATCH);
          consignmentDiscountLog.setActive(Boolean.TRUE);
          consignmentDiscountLog.setDiscountAmount(applicableDiscount.getDiscountAmount());
          if (applicableDiscount.isCalculatedSeparately()) {
            consignmentDiscountLog.setStatus(ChangeLogStatus.CREATED);
            switch (consignmentBook.getCnBookStatus()) {
              case UNBILLED:
              case DATA_MISSING:
                {
                  discountLogs.add(consignmentDiscountLog);
                  break;
                }
              case BILLED:
              case BILLING_IN_PROGRESS:
                {
                  discountLogsForBilledCns.add(consignmentDiscountLog);
                  break;
                }
              default:
                break;
            }
          } else {
            consignmentDiscountLog.setStatus(ChangeLogStatus.CALCULATED);
            consignmentDiscountLog.setRemarks(applicableDiscount.toString());
            discountLogs.add(consignmentDiscountLog);
          }
        });
    // The boolean passed marks which list holds logs for consignments already billed or being
    // billed.
    consignmentDiscountLogService.saveAndSendTrigger(discountLogs, false);
    consignmentDiscountLogService.saveAndSendTrigger(discountLogsForBilledCns, true);
  }

  /**
   * Chooses the batch total the action's feature is measured against; any other feature code
   * yields zero.
   */
  private BigDecimal calculateTotalFeatureValue(
      ClientDiscount.DiscountCondition.DiscountAction action,
      BigDecimal totalRevenue,
      BigDecimal totalBasicFreight) {
    switch (DiscountActionFeatureCode.valueOf(action.getFeatureCode())) {
      case BASIC_FREIGHT_AMOUNT:
        return totalBasicFreight;
      case TOTAL_FREIGHT_AMOUNT:
        return totalRevenue;
      default:
        return BigDecimal.ZERO;
    }
  }

  /**
   * FLAT takes the params string as the whole batch amount. PERCENT applies params to the feature
   * total, truncated to 2 decimals: 12345.67 at "5" gives 61728.35 / 100 = 617.2835, so 617.28.
   * Params that are not a String make the cast throw ClassCastException.
   */
  private BigDecimal calculateTotalDiscountAmount(
      BigDecimal totalFeatureValue, ClientDiscount.DiscountCondition.DiscountAction action) {
    switch (action.getType()) {
      case FLAT:
        return new BigDecimal((String) action.getParams());
      case PERCENT:
        return totalFeatureValue
            .multiply(new BigDecimal((String) action.getParams()))
            .divide(new BigDecimal(100), 2, BigDecimal.ROUND_DOWN);
      default:
        return BigDecimal.ZERO;
    }
  }

  private ApplicableDiscountDto calculateDiscount(
      ConsignmentBook cnBook,
      ConsignmentBookDTO cnBookDto,
      ClientContractDTO contractDTO,
      ZoomLaneDTO laneDTO,
      BasicFreight basicFreight,
      ClientDiscount.DiscountCondition.DiscountAction action,
      BigDecimal totalFeatureValue,
      BigDecimal totalDiscountAmount) {
    // The freight features share the batch discount in proportion to each consignment's own value,
    // truncated to 2 decimals, so the shares can fall slightly short of the total: three equal
    // consignments sharing 100 get 33.33 each, summing to 99.99. A zero feature total makes the
    // divide throw ArithmeticException.
    BigDecimal cnBookFeatureValue;
    switch (DiscountActionFeatureCode.valueOf(action.getFeatureCode())) {
      case BASIC_FREIGHT_AMOUNT:
        cnBookFeatureValue = basicFreight.getTotal();
        break;
      case TOTAL_FREIGHT_AMOUNT:
        cnBookFeatureValue = cnBook.getTotalCharges();
        break;
      case CUSTOM_LANE:
        // CUSTOM_LANE needs both the contract and the lane; a missing one aborts the whole batch
        // rather than skipping the consignment.
        if (contractDTO == null) {
          log.warn(
              "Contract not found for cn book {} and contract code {}",
              cnBook.getId(),
              cnBook.getContractCode());
          throw new ZoomBillingException("Contract not found for cn book " + cnBook.getId());
        }
        if (laneDTO == null) {
          log.warn(
              "Lane not found for cn book {} and lane code {}",
              cnBook.getId(),
              cnBook.getLaneRateCode());
          throw new ZoomBillingException("Lane not found for cn book " + cnBook.getId());
        }
        boolean calculateSeparately = action.getCalculateSeparately();
        // The lane DTO is copied because laneMap entries are shared by every consignment with the
        // same lane code, so changes the handler makes to it do not reach later consignments.
        // BeanUtils.copyProperties copies field references, not nested objects.
        return laneCustomDiscountHandler.applyDiscount(cnBookDto, action, contractDTO,
            copyZoomLaneDTO(laneDTO), calculateSeparately);
      default:
        // Unknown action features still produce a non-null zero amount, so an existing non-zero
        // log for the consignment is discarded and replaced.
        return buildApplicableDiscountDto(BigDecimal.ZERO);
    }
    BigDecimal discount =
        cnBookFeatureValue
            .multiply(totalDiscountAmount)
            .divide(totalFeatureValue, 2, BigDecimal.ROUND_DOWN);
    log.info("Calculated Discount {} for cn book {}", discount, cnBook.getId());
    return buildApplicableDiscountDto(discount);
  }

  /**
   * Every amount built here is flagged as calculated separately, which applyBulkDiscount uses to
   * pick CREATED status and status-based routing.
   */
  private ApplicableDiscountDto buildApplicableDiscountDto(BigDecimal discountAmount) {
    ApplicableDiscountDto applicableDiscountDto = new ApplicableDiscountDto();
    applicableDiscountDto.setCalculatedSeparately(true);
    applicableDiscountDto.setDiscountAmount(discountAmount);
    return applicableDiscountDto;
  }

  /**
   * Shallow per-property copy into a fresh instance; nested objects remain shared with the
   * original.
   */
  private ZoomLaneDTO copyZoomLaneDTO(ZoomLaneDTO zoomLaneDTO) {
    ZoomLaneDTO copy = new ZoomLaneDTO();
    BeanUtils.copyProperties(zoomLaneDTO, copy);
    return copy;
  }

  private List<ConsignmentBookDTO> convertWithLaneRateFixedForCurrentDiscount(List<ConsignmentBook> originalDTOs,
      String discountCode) {
    List<ConsignmentBookDTO> convertedDTOs = consignmentBookService.convert(originalDTOs, true);
    // undo the lane rate change already applied by this discount when it was not calculated separately
    for (ConsignmentBookDTO oneCnBookDto: convertedDTOs) {
      if (CollectionUtils.isEmpty(oneCnBookDto.getConsignmentDiscountDetails())) {
        continue;
      }
      // Adds back the difference this discount made when it was not calculated separately; old
      // rate 10 and new rate 8 on a current rate of 8 gives 8 + (10 − 8) = 10. Details of other
      // discount codes or separately calculated ones are left alone.
      oneCnBookDto.getConsignmentDiscountDetails().stream()
          .filter(
              oneDiscountDetail ->
                  BooleanUtils.isFalse(oneDiscountDetail.getCalculatedSeparately())
                      && discountCode.equals(oneDiscountDetail.getDiscountCode()))
          .forEach(
              oneDiscountDetail ->
                  oneCnBookDto
                      .getBasicFreightDTO()
                      .setLaneRate(
                          oneCnBookDto
                              .getBasicFreightDTO()
                              .getLaneRate()
                              .add(
                                  oneDiscountDetail
                                      .getOldLaneRate()
                                      .subtract(oneDiscountDetail.getNewLaneRate()))));
    }
    return convertedDTOs;
  }
}

/*
 * Creates, reads, extends, force-expires and lists retail spot discounts, and picks the discounts
 * that apply to an OU code at a given time. Creation runs validateDiscount, which normalises the
 * request dates, then reads a per-type maximum percentage, draws a sequence-based code and derives
 * OU codes from lane custom params. It then expires the overlapping older discounts, saves the
 * discount, checks the user's location access and saves the condition parameters under the new
 * discount id. The mutating methods are transactional, so an unchecked ZoomBillingException thrown
 * late in create also undoes the expiries and saves made before it.
 */
package com.dortavik.zoom.billing.service.retailspotdiscount.impl;

import static com.dortavik.zoom.billing.utils.CommonUtils.RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_DATE_AFTER;
import static java.lang.String.format;

import com.google.common.collect.Sets;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserLocationMappingDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotClauseDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountFilterDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountLiteDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountParamDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountUpdateDto;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.RetailSpotDiscount;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.RetailSpotDiscountParam;
import com.dortavik.zoom.billing.enums.Discount.retailspot.RetailDiscountType;
import com.dortavik.zoom.billing.enums.DiscountConditionFeatureCode;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.enums.ZBEntityType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.retailspotdiscount.LaneCustomParamRepository;
import com.dortavik.zoom.billing.repository.mysql.retailspotdiscount.RetailSpotDiscountParamRepository;
import com.dortavik.zoom.billing.repository.mysql.retailspotdiscount.RetailSpotDiscountRepository;
import com.dortavik.zoom.billing.service.DynamicPropertyService;
import com.dortavik.zoom.billing.service.SequenceService;
import com.dortavik.zoom.billing.service.retailspotdiscount.RetailSpotDiscountService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class RetailSpotDiscountServiceImpl implements RetailSpotDiscountService {

  /**
   * Discount codes take the form prefix-type-sequence, e.g. type ZONE with sequence 7 gives
   * "ZR-SD-ZONE-7", so sequences are counted per discount type.
   */
  private static final String RETAIL_SPOT_DISCOUNT_CODE_FORMAT = "ZR-SD-%s-%s";
  /**
   * Condition codes are keyed by the numeric discount id rather than the type, e.g. discount 42
   * with sequence 3 gives "ZR-SDC-42-3".
   */
  private static final String RETAIL_SPOT_DISCOUNT_CONDITION_CODE_FORMAT = "ZR-SDC-%s-%s";
  /**
   * For these types an overlapping discount is expired only when it shares at least one OU code
   * with the new one. For all other types every overlapping discount of the same type is expired.
   */
  private static final Set<RetailDiscountType> RETAIL_SPOT_DISCOUNT_REGIONAL_TYPES =
        Sets.newHashSet(RetailDiscountType.BDE, RetailDiscountType.OU, RetailDiscountType.ZONE);

  private final SequenceService sequenceService;
  private final DynamicPropertyService dynamicPropertyService;
  private final LaneCustomParamRepository laneCustomParamRepository;
  private final RetailSpotDiscountRepository retailSpotDiscountRepository;
  private final RetailSpotDiscountParamRepository retailSpotDiscountParamRepository;

  @Override
  @Transactional
  public RetailSpotDiscountDto create(RetailSpotDiscountDto discountDto) {
    // Must run first: it rewrites the DTO's effective and expiry dates, and buildDiscount copies
    // the rewritten values.
    validateDiscount(discountDto);
    BigDecimal maxPercentage = fetchMaxAllowedPercentage(discountDto.getRetailDiscountType());
    RetailSpotDiscount retailSpotDiscount = buildDiscount(discountDto);
    // Replaces the placeholder percentage that buildDiscount sets.
    retailSpotDiscount.setMaxDiscountPercentage(maxPercentage);
    retailSpotDiscount.setOuCodes(fetchOuCodes(discountDto.getDiscountParameters()));
    log.info("Saving Discount {} ", retailSpotDiscount);
    // Runs before the new discount is saved, so the overlap query can only return discounts that
    // were stored earlier.
    expireOverlappingDiscounts(retailSpotDiscount);
    retailSpotDiscount = retailSpotDiscountRepository.save(retailSpotDiscount);
    // HO and AUTO discounts skip the lane-origin access check. It runs after the save, so a
    // rejection relies on the transaction to discard the saved discount and the expiries.
    if (!isRetailDiscountTypeAutoOrHO(discountDto.getRetailDiscountType()))
      validateUserLocationAccess(discountDto.getDiscountParameters());
    // Needs the id generated by the save above, which is why the parameters are built only after
    // the discount is persisted.
    List<RetailSpotDiscountParam> discountParams =
          buildDiscountParams(discountDto.getDiscountParameters(), retailSpotDiscount.getId());
    log.info("Saving Discount Params {} ", discountParams);
    discountParams = retailSpotDiscountParamRepository.saveAll(discountParams);
    return convert(retailSpotDiscount, discountParams);
  }

  /**
   * Closes every stored discount of the same type that the repository reports as overlapping the
   * new effective date. Each one gets an expiry one millisecond before that date, e.g. an
   * effective date of 1000 gives the old discounts an expiry of 999.
   */
  private void expireOverlappingDiscounts(RetailSpotDiscount thisDiscount) {
    List<RetailSpotDiscount> existingDiscounts =
          retailSpotDiscountRepository.findOverlappingDiscountByTimestampAndDiscountType(
                thisDiscount.getEffectiveDate(), thisDiscount.getRetailDiscountType());
    if (CollectionUtils.isEmpty(existingDiscounts)) {
      log.info("No Discounts to expire");
      return;
    }
    // If discount being expired are REGIONAL discounts then compare OuCode for expiry
    if (RETAIL_SPOT_DISCOUNT_REGIONAL_TYPES.contains(thisDiscount.getRetailDiscountType())) {
      // Keeps only discounts with an OU code in common, e.g. existing [A,B] against new [B,C] is
      // kept, while [D] is left untouched.
      existingDiscounts =
            existingDiscounts
                  .stream()
                  .filter(disc -> CollectionUtils.containsAny(disc.getOuCodes(),
                        thisDiscount.getOuCodes())).collect(Collectors.toList());
    }
    existingDiscounts
          .forEach(disc -> disc.setExpiryDate(thisDiscount.getEffectiveDate() - 1));
    // Saves the whole list, which can be empty after regional filtering.
    retailSpotDiscountRepository.saveAll(existingDiscounts);
  }

  /**
   * Gathers the non-null custom clause ids from all parameters' clauses and maps them through the
   * lane custom params to their origins, which become the discount's OU codes. With no ids it
   * returns an empty list without querying, so the discount ends up with no OU codes.
   */
  private List<String> fetchOuCodes(final List<RetailSpotDiscountParamDto> discountParamDtos) {
    log.info("Discount Params {}", discountParamDtos);
    List<String> paramIds =
          discountParamDtos
                .stream()
                .map(RetailSpotDiscountParamDto::getClauses)
                .flatMap(Collection::stream)
                .map(RetailSpotClauseDto::getCustomClauseId)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    log.info("ParamIds {}", paramIds);
    if (CollectionUtils.isEmpty(paramIds)) return Collections.emptyList();
    return laneCustomParamRepository.findOriginByParamIdIn(paramIds);
  }

  private RetailSpotDiscount buildDiscount(RetailSpotDiscountDto retailSpotDiscountDto) {
    // The sequence is scoped by the discount type name, matching the type segment in the code
    // format.
    int sequence =
          sequenceService.getAndUpdateNextSequence(ZBEntityType.RETAIL_SPOT_DISCOUNT,
                retailSpotDiscountDto.getRetailDiscountType().name());
    RetailSpotDiscount retailSpotDiscount = new RetailSpotDiscount();
    retailSpotDiscount
          .setCode(format(RETAIL_SPOT_DISCOUNT_CODE_FORMAT,
                retailSpotDiscountDto.getRetailDiscountType(), sequence));
    retailSpotDiscount.setName(retailSpotDiscountDto.getName());
    retailSpotDiscount.setRetailDiscountType(retailSpotDiscountDto.getRetailDiscountType());
    retailSpotDiscount.setEffectiveDate(retailSpotDiscountDto.getEffectiveDate());
    retailSpotDiscount.setExpiryDate(retailSpotDiscountDto.getExpiryDate());
    // Placeholder value only. create overwrites it with the configured maximum before saving.
    retailSpotDiscount.setMaxDiscountPercentage(BigDecimal.TEN);
    return retailSpotDiscount;
  }

  private List<RetailSpotDiscountParam> buildDiscountParams(
        List<RetailSpotDiscountParamDto> discountParameterDtos, Long discountId) {

    // A single call passes the parameter count. The loop then numbers the parameters from the
    // returned value, e.g. 5 with three parameters gives codes ending -5, -6 and -7.
    int sequence =
          sequenceService.getAndUpdateNextSequence(
                ZBEntityType.RETAIL_SPOT_DISCOUNT_CONDITION, String.valueOf(discountId),
                discountParameterDtos.size());

    List<RetailSpotDiscountParam> discountParams = new ArrayList<>();
    for (RetailSpotDiscountParamDto discountParameterDto : discountParameterDtos) {
      RetailSpotDiscountParam retailSpotDiscountParam = new RetailSpotDiscountParam();
      retailSpotDiscountParam.setCode(format(RETAIL_SPOT_DISCOUNT_CONDITION_CODE_FORMAT,
            discountId, sequence));
      retailSpotDiscountParam.setDiscountId(discountId);
      retailSpotDiscountParam.setClauses(discountParameterDto.getClauses());
      retailSpotDiscountParam.setAction(discountParameterDto.getAction());
      // The request's priority order is stored as the parameter's preference, and convert maps it
      // back the same way.
      retailSpotDiscountParam.setPreference(discountParameterDto.getPriorityOrder());
      discountParams.add(retailSpotDiscountParam);
      sequence++;
    }
    return discountParams;
  }

  @Override
  public RetailSpotDiscountDto get(String code) {
    Optional<RetailSpotDiscount> retailSpotDiscount = retailSpotDiscountRepository.findByCode(code);
    // A missing code raises an exception instead of returning null.
    return retailSpotDiscount.map(this::convert).orElseThrow(
          () -> new ZoomBillingException("No Discount found with code %s", code));
  }

  @Override
  @Transactional
  public RetailSpotDiscountDto update(RetailSpotDiscountUpdateDto discountUpdateDto) {
    // Rejects a missing code or an expiry that is not strictly in the future before any lookup
    // happens.
    validateUpdateParameters(discountUpdateDto);
    Optional<RetailSpotDiscount> retailSpotDiscount =
          retailSpotDiscountRepository.findByCode(discountUpdateDto.getCode());
    return retailSpotDiscount.map(discount -> {
      // Only an extension, meaning a new expiry later than the stored one, triggers overlap
      // expiry. It uses this discount's effective date and type. Shortening the expiry changes no
      // other discount.
      if (discountUpdateDto.getExpiryTimestamp() > discount.getExpiryDate()) {
        expireOverlappingDiscounts(discount);
      }
      discount.setExpiryDate(discountUpdateDto.getExpiryTimestamp());
      discount = retailSpotDiscountRepository.save(discount);
      return convert(discount);
    }).orElseThrow(() -> new ZoomBillingException(
          "No Discount found with code %s", discountUpdateDto.getCode()));
  }

  @Override
  @Transactional
  public RetailSpotDiscountDto forceExpire(String discountCode) {
    Optional<RetailSpotDiscount> retailSpotDiscount =
          retailSpotDiscountRepository.findByCode(discountCode);
    return retailSpotDiscount.map(discount -> {
      // Expires at the later of now and the effective date, e.g. a discount starting in five hours
      // gets an expiry equal to its start. A discount that is already running gets an expiry of
      // now.
      Long expiryTimestamp = Math.max(discount.getEffectiveDate(), DateTime.now().getMillis());
      // If the computed time is later than the stored expiry, the discount already ends sooner, so
      // it is returned unchanged and nothing is saved.
      if (expiryTimestamp > discount.getExpiryDate()) {
        log.info("Expiry date already behind current time/effective date for discount {}",
              discountCode);
        return convert(discount);
      }
      discount.setExpiryDate(expiryTimestamp);
      discount = retailSpotDiscountRepository.save(discount);
      return convert(discount);
    }).orElseThrow(
          () -> new ZoomBillingException("No Discount found with code %s", discountCode));
  }

  @Override
  public PaginatedResponse<RetailSpotDiscountLiteDto> getPaginated(
        RetailSpotDiscountFilterDto filterDto) {
    validateFilterDto(filterDto);
    // Page numbers in the request are 1-based and PageRequest is 0-based, so page 1 maps to index
    // 0. Newest ids come first.
    Pageable pageRequest =
          PageRequest.of(filterDto.getPageNumber() - 1, filterDto.getPageSize(),
                Sort.by(Sort.Direction.DESC, "id"));
    Long count;
    List<RetailSpotDiscount> discounts;
    // With no type filter, discounts of every type whose effective date falls strictly between the
    // two bounds are listed.
    if (filterDto.getDiscountType() == null) {
      log.info("Fetching retail discounts from {} to {}", filterDto.getEffectiveFrom(),
            filterDto.getEffectiveTo());
      // The total count and the page are fetched by separate queries with the same bounds, so the
      // count is not limited by paging.
      count =
            retailSpotDiscountRepository.countByEffectiveDateGreaterThanAndEffectiveDateLessThan(
                  filterDto.getEffectiveFrom(), filterDto.getEffectiveTo());
      discounts =
            retailSpotDiscountRepository.findByEffectiveDateGreaterThanAndEffectiveDateLessThan(
                  filterDto.getEffectiveFrom(), filterDto.getEffectiveTo(), pageRequest);
    }
    else {
      log.info("Fetching {} retail discounts from {} to {}", filterDto.getDiscountType(),
            filterDto.getEffectiveFrom(), filterDto.getEffectiveTo());
      count =
            retailSpotDiscountRepository
                  .countByEffectiveDateGreaterThanAndEffectiveDateLessThanAndRetailDiscountType(
                        filterDto.getEffectiveFrom(), filterDto.getEffectiveTo(),
                        filterDto.getDiscountType());
      discounts =
            retailSpotDiscountRepository
                  .findByEffectiveDateGreaterThanAndEffectiveDateLessThanAndRetailDiscountType(
                        filterDto.getEffectiveFrom(), filterDto.getEffectiveTo(),
                        filterDto.getDiscountType(), pageRequest);
    }
    return new PaginatedResponse<>(convertLite(discounts), count, filterDto.getPageNumber(),
          filterDto.getPageSize());
  }

  @Override
  public List<RetailSpotDiscountDto> getApplicableDiscount(Long timestamp, String ouCode) {
    List<RetailSpotDiscount> applicableDiscounts =
          retailSpotDiscountRepository.findDiscountByTimestamp(timestamp);
    // Timestamps that fail the CommonUtils date predicate get no discounts at all, even when
    // stored discounts match.
    if (RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_DATE_AFTER.test(timestamp)
          && !CollectionUtils.isEmpty(applicableDiscounts)) {
      return applicableDiscounts.stream()
            .filter(disc -> CollectionUtils.isEmpty(disc.getOuCodes()) || disc
                  .getOuCodes().contains(ouCode))
            .sorted(Comparator.comparing(RetailSpotDiscountServiceImpl::getDiscountPreference)
                  .reversed()).map(this::convert).collect(Collectors.toList());
    }
    return Collections.emptyList();
  }

  /**
   * Mutates the incoming DTO. A past effective date is moved to now, and a null expiry becomes
   * Long.MAX_VALUE, meaning open-ended. An explicit expiry earlier than now is rejected.
   */
  private void validateDiscount(RetailSpotDiscountDto discountDto) {
    CommonUtils.throwExceptionIfNull(discountDto, "Missing Request Body");
    CommonUtils.throwExceptionIfNull(discountDto.getName(), "Missing Discount Name");
    CommonUtils.throwExceptionIfNull(discountDto.getDiscountParameters(),
          "Missing Discount Parameters");
    CommonUtils.throwExceptionIfNull(discountDto.getRetailDiscountType(),
          "Missing Discount Type");
    CommonUtils.throwExceptionIfNull(discountDto.getEffectiveDate(), "Missing Effective Date");
    if (discountDto.getEffectiveDate() < System.currentTimeMillis())
      discountDto.setEffectiveDate(System.currentTimeMillis());
    if (discountDto.getExpiryDate() == null)
      discountDto.setExpiryDate(Long.MAX_VALUE);
    else if (discountDto.getExpiryDate() < System.currentTimeMillis())
      throw new ZoomBillingException("Invalid Expiry Date");
    validateDiscountParams(discountDto.getDiscountParameters());
  }

  private void validateDiscountParams(List<RetailSpotDiscountParamDto> discountParameters) {
    // Each parameter needs clauses, an action and a priority. Priorities must be unique within a
    // discount, e.g. [1, 2, 1] fails on the third entry because the set add returns false.
    CommonUtils.throwExceptionIfEmpty(discountParameters, "Missing Discount Parameters");
    Set<Integer> priorityOrderSet = new HashSet<>();
    discountParameters.forEach(discountParameter -> {
      CommonUtils.throwExceptionIfEmpty(discountParameter.getClauses(),
            "Missing Discount Clauses");
      CommonUtils.throwExceptionIfNull(discountParameter.getAction(), "Missing Discount Action");
      CommonUtils.throwExceptionIfNull(discountParameter.getPriorityOrder(),
            "Missing Discount Priority");
      if (!priorityOrderSet.add(discountParameter.getPriorityOrder()))
        throw new ZoomBillingException("Duplicate Priority Order");
    });
  }

  private void validateUpdateParameters(RetailSpotDiscountUpdateDto discountUpdateDto) {
    CommonUtils.throwExceptionIfNull(discountUpdateDto, "Missing Request Body");
    CommonUtils.throwExceptionIfNull(discountUpdateDto.getCode(), "Missing Parameter Code");
    CommonUtils.throwExceptionIfNull(discountUpdateDto.getExpiryTimestamp(),
          "Missing Parameter Expiry Timestamp");
    // The expiry must be strictly later than now, so an expiry equal to the current millisecond is
    // rejected.
    if (discountUpdateDto.getExpiryTimestamp() <= System.currentTimeMillis())
      throw new ZoomBillingException("Expiry Timestamp cannot be in the past");
  }

  private void validateFilterDto(RetailSpotDiscountFilterDto filterDto) {
    CommonUtils.throwExceptionIfNull(filterDto, "Missing Request Body");
    CommonUtils.throwExceptionIfNull(filterDto.getEffectiveFrom(),
          "Missing Parameter Effective From");
    CommonUtils.throwExceptionIfNull(filterDto.getEffectiveTo(), "Missing Parameter Effective To");
    // The range must be non-empty, e.g. from 100 to 100 is rejected.
    if (filterDto.getEffectiveFrom() >= filterDto.getEffectiveTo())
      throw new ZoomBillingException("Effective To must be greater than Effective from");
    // Out-of-range page sizes are reset to 10 rather than clamped, e.g. 5 becomes 10 and 150 also
    // becomes 10, while 50 is kept.
    if (filterDto.getPageSize() < 10 || filterDto.getPageSize() > 100)
      filterDto.setPageSize(10);
    // Page numbers below 1 become 1, so the 0-based page index is never negative.
    if (filterDto.getPageNumber() < 1)
      filterDto.setPageNumber(1);
  }

  /**
   * Every parameter needs at least one FLAT_LANES clause and a custom action params id. All those
   * ids are collected and checked against the current user's location codes, which come from the
   * thread-bound Zoom user. A missing user raises an exception.
   */
  private void validateUserLocationAccess(
        final List<RetailSpotDiscountParamDto> discountParameterDtos) {
    Set<String> allCustomIds = new HashSet<>();
    discountParameterDtos.forEach(retailSpotDiscountParamDto -> {
      // Only FLAT_LANES clauses count here. Other clause kinds in the same parameter are not
      // checked for access.
      Set<String> customClauseIds =
            retailSpotDiscountParamDto.getClauses().stream().filter(
                  clause -> DiscountConditionFeatureCode.FLAT_LANES.equals(
                        clause.getConditionFeatureCode())).map(RetailSpotClauseDto::getCustomClauseId)
                  .collect(Collectors.toSet());
      CommonUtils.throwExceptionIfEmpty(customClauseIds,
            "Lanes must be present as one of the condition for regional discount.");
      allCustomIds.addAll(customClauseIds);
      String customActionParamsId = retailSpotDiscountParamDto.getAction().getCustomActionParamsId();
      CommonUtils.throwExceptionIfNull(customActionParamsId,
            "Custom Action Params Id is missing in Discount Parameter.");
      allCustomIds.add(customActionParamsId);
    });
    ZoomUserDto zoomUserDto = CommonUtils.getZoomUserDto().orElseThrow(
          () -> new ZoomBillingException("Zoom user details are missing in current thread."));
    Set<String> zoomUserLocations =
          zoomUserDto.getZoomUserLocationMappingDTO().stream().map(
                ZoomUserLocationMappingDto::getLocationCode).collect(Collectors.toSet());
    log.info("User locations fetched from Zoom are: {}", zoomUserLocations);
    validateLaneOrigins(allCustomIds, zoomUserLocations);
  }

  private void validateLaneOrigins(final Set<String> customIds,
        final Set<String> zoomUserLocations) {
    // Each lane param found for the ids must have an origin among the user's locations. Ids with
    // no matching row produce nothing to check, and the first origin outside the user's locations
    // aborts with its name in the message.
    List<LaneCustomParam> laneCustomParams = laneCustomParamRepository.findByParamIdIn(customIds);
    for (LaneCustomParam laneCustomParam : laneCustomParams) {
      if (!zoomUserLocations.contains(laneCustomParam.getOrigin())) {
        throw new ZoomBillingException(
              "User does not have access to create discount for origin location: "
                    .concat(laneCustomParam.getOrigin()));
      }
    }
  }

  /**
   * HO and AUTO are the types exempted from the location-access check in create.
   */
  private Boolean isRetailDiscountTypeAutoOrHO(RetailDiscountType type) {
    return RetailDiscountType.HO.equals(type) || RetailDiscountType.AUTO.equals(type);
  }

  private List<RetailSpotDiscountLiteDto> convertLite(
        List<RetailSpotDiscount> discounts) {
    // A null or empty page result yields an empty list rather than a null one.
    if (CollectionUtils.isEmpty(discounts))
      return Collections.emptyList();
    return discounts.stream().map(this::convertLite).collect(Collectors.toList());
  }

  /**
   * Lite form used for listing. It includes the OU codes but omits the parameters and the maximum
   * percentage.
   */
  private RetailSpotDiscountLiteDto convertLite(RetailSpotDiscount retailSpotDiscount) {
    return RetailSpotDiscountLiteDto.builder().code(retailSpotDiscount.getCode())
          .name(retailSpotDiscount.getName())
          .retailDiscountType(retailSpotDiscount.getRetailDiscountType())
          .effectiveDate(retailSpotDiscount.getEffectiveDate())
          .expiryDate(retailSpotDiscount.getExpiryDate())
          .ouCodes(retailSpotDiscount.getOuCodes())
          .createdBy(retailSpotDiscount.getCreatedBy())
          .createdAt(retailSpotDiscount.getCreatedTimestamp()).build();
  }

  /**
   * Reloads the parameters from the repository and keeps only active ones. Used by get, update and
   * forceExpire, while create passes the freshly saved parameters instead.
   */
  private RetailSpotDiscountDto convert(RetailSpotDiscount retailSpotDiscount) {
    List<RetailSpotDiscountParam> params =
          retailSpotDiscountParamRepository.findByDiscountIdAndIsActiveIsTrue(retailSpotDiscount.getId());
    return convert(retailSpotDiscount, params);
  }

  private RetailSpotDiscountDto convert(RetailSpotDiscount retailSpotDiscount,
        List<RetailSpotDiscountParam> discountParams) {
    return RetailSpotDiscountDto.builder().code(retailSpotDiscount.getCode())
          .name(retailSpotDiscount.getName())
          .retailDiscountType(retailSpotDiscount.getRetailDiscountType())
          .effectiveDate(retailSpotDiscount.getEffectiveDate())
          .expiryDate(retailSpotDiscount.getExpiryDate())
          .createdBy(retailSpotDiscount.getCreatedBy())
          .createdAt(retailSpotDiscount.getCreatedTimestamp())
          .maxDiscountPercentage(retailSpotDiscount.getMaxDiscountPercentage()).discountParameters(
                discountParams.stream().map(this::convert).collect(Collectors.toList())).build();
  }

  /**
   * Maps the stored preference back to priorityOrder, reversing buildDiscountParams.
   */
  private RetailSpotDiscountParamDto convert(RetailSpotDiscountParam discountParam) {
    return RetailSpotDiscountParamDto.builder().code(discountParam.getCode())
          .clauses(discountParam.getClauses()).action(discountParam.getAction())
          .priorityOrder(discountParam.getPreference()).build();
  }

  /**
   * Reads the maximum discount percentage configured for the given type. A missing property, a
   * blank value or an unparseable value falls back to 100, e.g. "25.5" gives 25.5, while "abc"
   * logs an error and gives 100.
   */
  private BigDecimal fetchMaxAllowedPercentage(RetailDiscountType retailDiscountType) {
    DynamicProperty dynamicProperty =
          dynamicPropertyService.getProperty(
                DynamicPropertyType.RETAIL_DISCOUNT_MAX_PERCENTAGE, retailDiscountType.name(),
                null);
    if (dynamicProperty != null && StringUtils.isNotBlank(dynamicProperty.getValue())) {
      try {
        return new BigDecimal(dynamicProperty.getValue());
      } catch (Exception ignored) {
        log.error("Invalid Property Value {}", dynamicProperty.getValue());
      }
    }
    return BigDecimal.valueOf(100);
  }

  /**
   * Sort key for getApplicableDiscount, taken from the discount type enum rather than from any
   * parameter's priority order.
   */
  private static Integer getDiscountPreference(RetailSpotDiscount disc) {
    return disc.getRetailDiscountType().getPreference();
  }
}

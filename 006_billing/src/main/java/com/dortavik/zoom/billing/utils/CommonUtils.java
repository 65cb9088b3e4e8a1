/*
 * Static helpers for the billing code: charge totals summed from consignment and retail DTOs,
 * rounding, min/max clamping and slab lookup for amounts, Hibernate criteria filters, JSON
 * conversion, CSV-safe text, and reading the current user from UserContext. The two total
 * functions feed every charge through getNonNullAmount or getChargeTotalOrZero, so a missing
 * amount counts as zero. The roundOff overloads pick a factor or a direction and then delegate to
 * roundUp or roundDown. The only state held across calls is one shared ObjectMapper, configured
 * once in the static block before any method can use it, plus the fixed bank table and predicates.
 */
package com.dortavik.zoom.billing.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.LaneRequestDTO;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.finance.utils.TimeUUID;
import com.dortavik.meta.dtos.BankDTO;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserDto;
import com.dortavik.zoom.billing.dto.BoxDetailsDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.base.AbstractConsignmentCharge;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.FSC.FuelLinkageCriteria;
import com.dortavik.zoom.billing.enums.RetailType;
import com.dortavik.zoom.billing.enums.RoundingFactor;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.util.StringUtils;

public class CommonUtils {

  /**
   * Shared by every method here; calls need no setup because all members are static.
   */
  private static final Logger log = LoggerFactory.getLogger(CommonUtils.class);
  /**
   * Resolves a null timestamp to the clock at the moment apply is called, not at class load, so
   * two calls can return different values.
   */
  public static final Function<Long, Long> CHECK_IF_NULL_RETURN_CURRENT_TIMESTAMP =
      timeStamp -> timeStamp == null ? DateTime.now().getMillis() : timeStamp;
  /**
   * Sums the total of every charge component on a booked consignment. Most component DTOs are
   * dereferenced directly and must be non-null or the sum throws NullPointerException. Discount,
   * dacc and demurrage are null-guarded, the adjustment list falls back to empty, and the last
   * three go through getChargeTotalOrZero. A null charge inside the adjustment list still fails in
   * BigDecimal::add.
   */
  public static final Function<ConsignmentBookDTO, BigDecimal> calculateTotalCharge =
      cnBookDTO -> getNonNullAmount(cnBookDTO.getBasicFreightDTO().getTotal())
          .add(getNonNullAmount(cnBookDTO.getAppointmentDeliveryDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getCodDodDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getFodDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getFovDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getGreenTaxDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getHandlingChargesDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getBusinessDevelopmentSurchargeDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getMetroCongestionDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getHardRegionVayuChargeDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getSpecialZoneChargeDTO().getTotal()))
          .add(
              getNonNullAmount(
                  cnBookDTO.getInfrastructureDevelopmentChargeDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getHardCopyPodDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getMallDeliveryDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getCanteenDeliveryDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getOpaDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getOdaDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getProcessingChargesDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getDeliveryReattemptDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getRailwayDeliveryDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getSezDeliveryDTO().getTotal()))
          .add((getNonNullAmount(cnBookDTO.getGovernmentCompoundDeliveryDTO().getTotal())))
          .add(getNonNullAmount(cnBookDTO.getHigherFloorDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getLiquidHandlingDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getHazardousHandlingDTO().getTotal()))
          .add(getNonNullAmount(cnBookDTO.getSundayDeliveryDTO().getTotal()))
          .add(getNonNullAmount(
              cnBookDTO.getDiscountDTO() == null ? null : cnBookDTO.getDiscountDTO().getTotal()))
          .add(getNonNullAmount(
              cnBookDTO.getDaccDTO() == null ? null : cnBookDTO.getDaccDTO().getTotal()))
          .add(getNonNullAmount(
            cnBookDTO.getDemurrageDTO() == null ? null : cnBookDTO.getDemurrageDTO().getTotal()))
          // adding all the other adjustments to the total value of the Consignment
          .add(Optional.ofNullable(cnBookDTO.getOtherAdjustmentChargeDTO())
              .orElse(new ArrayList<>())
              .stream()
              .map(OtherAdjustmentChargeDTO::getCharge)
              .reduce(BigDecimal.ZERO, BigDecimal::add))
          .add(getChargeTotalOrZero(cnBookDTO.getUnionWaraiMathadiChargeDTO()))
          .add(getChargeTotalOrZero(cnBookDTO.getDedicatedVehicleChargeDTO()))
          .add(getChargeTotalOrZero(cnBookDTO.getMaterialHandlingEquipmentChargeDTO()));
  /**
   * Retail counterpart of calculateTotalCharge: the fields are plain BigDecimals, so each null
   * field counts as zero and only the DTO itself must be non-null.
   */
  public static final Function<RetailChargesDTO, BigDecimal> calculateRetailTotalCharge =
      retailChargesDTO -> getNonNullAmount(retailChargesDTO.getAppointmentDeliveryCharges())
          .add(getNonNullAmount(retailChargesDTO.getBasicFreight()))
          .add(getNonNullAmount(retailChargesDTO.getCodDod()))
          .add(getNonNullAmount(retailChargesDTO.getFod()))
          .add(getNonNullAmount(retailChargesDTO.getFov()))
          .add(getNonNullAmount(retailChargesDTO.getGreenTax()))
          .add(getNonNullAmount(retailChargesDTO.getHandlingCharges()))
          .add(getNonNullAmount(retailChargesDTO.getMetroCongestion()))
          .add(getNonNullAmount(retailChargesDTO.getHardRegionVayuCharges()))
          .add(getNonNullAmount(retailChargesDTO.getSpecialZoneCharges()))
          .add(getNonNullAmount(retailChargesDTO.getInfrastructureDevelopmentCharges()))
          .add(getNonNullAmount(retailChargesDTO.getBdSurcharge()))
          .add(getNonNullAmount(retailChargesDTO.getCanteenDeliveryCharges()))
          .add(getNonNullAmount(retailChargesDTO.getHardCopyPodCharges()))
          .add(getNonNullAmount(retailChargesDTO.getMallDeliveryCharges()))
          .add(getNonNullAmount(retailChargesDTO.getSezDeliveryCharges()))
          .add(getNonNullAmount(retailChargesDTO.getRailwayDeliveryCharges()))
          .add(getNonNullAmount(retailChargesDTO.getGovernmentCompoundDeliveryCharges()))
          .add(getNonNullAmount(retailChargesDTO.getHigherFloorCharges()))
          .add(getNonNullAmount(retailChargesDTO.getDeliveryReattemptCharges()))
          .add(getNonNullAmount(retailChargesDTO.getOpaCharge()))
          .add(getNonNullAmount(retailChargesDTO.getOdaCharge()))
          .add(getNonNullAmount(retailChargesDTO.getLiquidHandling()))
          .add(getNonNullAmount(retailChargesDTO.getHazardousHandling()))
          .add(getNonNullAmount(retailChargesDTO.getWayBillCharge()))
          .add(getNonNullAmount(retailChargesDTO.getSundayDeliveryCharges()))
          .add(getNonNullAmount(retailChargesDTO.getUnionWaraiMathadiCharge()))
          .add(getNonNullAmount(retailChargesDTO.getDedicatedVehicleCharge()))
          .add(getNonNullAmount(retailChargesDTO.getMaterialHandlingEquipmentCharge()))
          .add(getNonNullAmount(retailChargesDTO.getDaccCharges()))
          .add(getNonNullAmount(retailChargesDTO.getDemurrageCharges()));

  /**
   * Because no long exceeds Long.MAX_VALUE, the strict greater-than test below is false for every
   * non-null timestamp while this value is set, and so are both spot-discount predicates that use
   * it.
   */
  public static final Long RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_DATE =
      Long.MAX_VALUE;
  /**
   * A null booking timestamp throws NullPointerException when unboxed for the comparison.
   */
  public static final Predicate<Long> RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_DATE_AFTER =
      bookingTimestamp ->
          bookingTimestamp > RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_DATE;
  /**
   * Compares enum names against the DTO's string fields, so a retail or service type in another
   * letter case does not match.
   */
  public static final Predicate<ConsignmentDTO> RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE =
      consignmentDTO ->
          RetailType.NORMAL.name().equals(consignmentDTO.getRetailType())
              && ServiceType.ZOOM_RETAIL.name().equals(consignmentDTO.getServiceType())
              && RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_DATE_AFTER.test(
                  consignmentDTO.getBookingTimestamp());
  /**
   * A null retail type yields false and short-circuits before the service type is read; a non-null
   * retail type with a null service type throws NullPointerException at name().
   */
  public static final Predicate<LaneRequestDTO> RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_LANE_REQUEST =
      laneRequestDTO ->
          Optional.ofNullable(laneRequestDTO.getRetailType())
              .map(retailType -> RetailType.NORMAL.name().equals(retailType.name()))
              .orElse(Boolean.FALSE) && ServiceType.ZOOM_RETAIL
              .name()
              .equals(laneRequestDTO.getServiceType().name())
              && RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_DATE_AFTER.test(
                  laneRequestDTO.getBookingTimestamp());

  /**
   * A null active flag counts as inactive, since isNotTrue treats null like false; a DORMANT or
   * DELETED status makes the book inactive even when active is true.
   */
  public static final Predicate<ConsignmentBook> INACTIVE_CONSIGNMENT =
      consignmentBook ->
          BooleanUtils.isNotTrue(consignmentBook.getActive())
              || CnBookStatus.DORMANT.equals(consignmentBook.getCnBookStatus())
              || CnBookStatus.DELETED.equals(consignmentBook.getCnBookStatus());
  /**
   * VAS exclusions are looked up by client, service type and booking time, so a book missing any
   * of them has none.
   */
  public static final Predicate<ConsignmentBook> IS_EXCLUSION_APPLICABLE =
      consignmentBook ->
          StringUtils.hasText(consignmentBook.getClientCode())
              && consignmentBook.getServiceType() != null
              && consignmentBook.getBookingTimestamp() != null;
  /**
   * These four literals are matched after the input is lower-cased, so they must stay lower case
   * to match.
   */
  private static final String TRUE_STRING = "true";
  private static final String YES_STRING = "yes";
  private static final String FALSE_STRING = "false";
  private static final String NO_STRING = "no";
  /**
   * Each row is a code and a display name, in that order; getOnlineCodBankName reads index 0 as
   * code and index 1 as name and keeps the row order.
   */
  private static final String[][] ONLINE_COD_BANK_NAME =
      {
          {"AUBL", "AU Small Finance Bank"},
          {"ABPB", "Aditya Birla Idea Payments Bank"},
          {"AIRP", "Airtel Payments Bank"},
          {"ALLA", "Allahabad Bank"},
          {"ANDB", "Andhra Bank"},
          {"UTIB", "Axis Bank"},
          {"UTIB_C", "Axis Bank - Corporate Banking"},
          {"BBKM", "Bank of Bahrein and Kuwait"},
          {"BARB_C", "Bank of Baroda - Corporate Banking"},
          {"BARB_R", "Bank of Baroda - Retail Banking"},
          {"BKID", "Bank of India"},
          {"MAHB", "Bank of Maharashtra"},
          {"CITI", "CITI Bank"},
          {"CSBK", "CSB Bank"},
          {"CNRB", "Canara Bank"},
          {"CBIN", "Central Bank of India"},
          {"CIUB", "City Union Bank"},
          {"CORP", "Corporation Bank"},
          {"COSB", "Cosmos Co-operative Bank"},
          {"DCBL", "DCB Bank"},
          {"BKDN", "Dena Bank"},
          {"DEUT", "Deutsche Bank"},
          {"DBSS", "Development Bank of Singapore"},
          {"DLXB", "Dhanlaxmi Bank"},
          {"ESFB", "Equitas Small Finance Bank"},
          {"FDRL", "Federal Bank"},
          {"HDFC", "HDFC Bank"},
          {"ICIC", "ICICI Bank"},
          {"ICIC_C", "ICICI Bank - Corporate Banking"},
          {"IBKL", "IDBI"},
          {"IDFB", "IDFC FIRST Bank"},
          {"IDIB", "Indian Bank"},
          {"IOBA", "Indian Overseas Bank"},
          {"INDB", "Indusind Bank"},
          {"JAKA", "Jammu and Kashmir Bank"},
          {"JSBP", "Janata Sahakari Bank (Pune)"},
          {"KARB", "Karnataka Bank"},
          {"KVBL", "Karur Vysya Bank"},
          {"KKBK", "Kotak Mahindra Bank"},
          {"LAVB_C", "Lakshmi Vilas Bank - Corporate Banking"},
          {"LAVB_R", "Lakshmi Vilas Bank - Retail Banking"},
          {"NKGS", "NKGSB Co-operative Bank"},
          {"ORBC", "Oriental Bank of Commerce"},
          {"PMCB", "Punjab & Maharashtra Co-operative Bank"},
          {"PSIB", "Punjab & Sind Bank"},
          {"PUNB_C", "Punjab National Bank - Corporate Banking"},
          {"PUNB_R", "Punjab National Bank - Retail Banking"},
          {"RATN", "RBL Bank"},
          {"SRCB", "Saraswat Co-operative Bank"},
          {"SVCB", "Shamrao Vithal Co-operative Bank"},
          {"SIBL", "South Indian Bank"},
          {"SCBL", "Standard Chartered Bank"},
          {"SBBJ", "State Bank of Bikaner and Jaipur"},
          {"SBHY", "State Bank of Hyderabad"},
          {"SBIN", "State Bank of India"},
          {"SBMY", "State Bank of Mysore"},
          {"STBP", "State Bank of Patiala"},
          {"SBTR", "State Bank of Travancore"},
          {"SYNB", "Syndicate Bank"},
          {"TMBL", "Tamilnadu Mercantile Bank"},
          {"TNSC", "Tamilnadu State Apex Co-operative Bank"},
          {"UCBA", "UCO Bank"},
          {"UBIN", "Union Bank of India"},
          {"UTBI", "United Bank of India"},
          {"VIJB", "Vijaya Bank"},
          {"YESB", "Yes Bank"}
      };

  private static final ObjectMapper objectMapper = new ObjectMapper();

  static {
    // Lets parsing ignore JSON fields the target class lacks instead of failing; this applies to
    // getObjectFromString and getZoomUserDto alike.
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }

  /**
   * Case-insensitive and tolerant of surrounding spaces, so " Yes " gives true. Null, empty text
   * and any other word throw ZoomBillingException; text of only spaces is not empty here, trims to
   * nothing and hits the default branch.
   */
  public static Boolean convertToBoolean(String value) {
    if (!StringUtils.isEmpty(value)) {
      switch (value.trim().toLowerCase()) {
        case TRUE_STRING:
        case YES_STRING:
          return true;
        case FALSE_STRING:
        case NO_STRING:
          return false;
        default:
          throw new ZoomBillingException("Cannot convert " + value + " to boolean!");
      }
    } else {
      throw new ZoomBillingException("Cannot convert empty value to boolean!");
    }
  }

  /**
   * NOT_APPLICABLE returns the same instance unchanged, and a null roundingFactor throws
   * NullPointerException at the switch. ROUND_UPTO_10 turns 41 into 50.
   */
  public static BigDecimal roundOff(BigDecimal b, RoundingFactor roundingFactor) {
    // Starts as the input so NOT_APPLICABLE and unknown factors fall through unchanged.
    BigDecimal rounded = b;

    switch (roundingFactor) {
      case ROUND_UPTO_1:
        rounded = roundUp(b, BigDecimal.ONE);
        break;
      case ROUND_UPTO_5:
        rounded = roundUp(b, BigDecimal.valueOf(5L));
        break;
      case ROUND_UPTO_10:
        rounded = roundUp(b, BigDecimal.TEN);
        break;
      case NOT_APPLICABLE:
      default:
        break;
    }

    return rounded;
  }

  /**
   * Rounds the input value according to the fuelLinkageCriteria provided
   */
  public static BigDecimal roundOff(
      BigDecimal b, FuelLinkageCriteria fuelLinkageCriteria, BigDecimal factor) {
    // A null criteria throws NullPointerException at the switch; factor is read only for ROUND_UP
    // and ROUND_DOWN, so it may be null for ACTUAL.
    BigDecimal rounded = b;

    switch (fuelLinkageCriteria) {
      case ROUND_UP:
        rounded = roundUp(b, factor);
        break;
      case ROUND_DOWN:
        rounded = roundDown(b, factor);
        break;
      case ACTUAL:
      default:
        break;
    }

    return rounded;
  }

  /**
   * Rounds up to the factor provided
   */
  public static BigDecimal roundUp(BigDecimal value, BigDecimal factor) {
    // Divides to a multiple count, rounds it up toward positive infinity and scales back: 41 by 5
    // gives 8.2, then 9, then 45. A negative input moves toward zero, so -41 by 10 gives -40. A
    // zero factor throws ArithmeticException, and the result carries the factor's scale.
    return value
        .divide(factor, MathContext.DECIMAL64)
        .setScale(0, RoundingMode.CEILING)
        .multiply(factor);
  }

  /**
   * Rounds down to the factor provided
   */
  public static BigDecimal roundDown(BigDecimal value, BigDecimal factor) {
    // Same steps with FLOOR: 41 by 5 gives 8.2, then 8, then 40, and -41 by 10 gives -50.
    return value
        .divide(factor, MathContext.DECIMAL64)
        .setScale(0, RoundingMode.FLOOR)
        .multiply(factor);
  }

  /**
   * Either bound may be null to leave that side open. With minimum 100 and maximum 500, 50 becomes
   * 100 and 600 becomes 500. The minimum is checked first, so if minimum exceeds maximum a low
   * value returns the minimum. A null value throws NullPointerException.
   */
  public static BigDecimal applyMinMaxCriteria(
      BigDecimal value, BigDecimal minimum, BigDecimal maximum) {
    if (minimum != null && value.compareTo(minimum) < 0) {
      return minimum;
    }

    if (maximum != null && value.compareTo(maximum) > 0) {
      return maximum;
    }

    return value;
  }

  /**
   * Iterates through the list of SlabDTOs and return the SlabDTO which can accommodate the value
   */
  public static SlabDTO findSlab(List<SlabDTO> slabDTOList, BigDecimal value) {
    // The lower bound is exclusive and the upper inclusive, and a null upper bound is open-ended.
    // The first match in list order wins, so with slabs (0,10] and (10,open), 10 selects the first
    // slab, 10.5 the second, and 0 matches none and returns null.
    for (SlabDTO slabDTO : slabDTOList) {
      if (value.compareTo(slabDTO.getFrom()) > 0
          && (slabDTO.getTo() == null || value.compareTo(slabDTO.getTo()) <= 0)) {
        return slabDTO;
      }
    }

    return null;
  }

  /**
   * The target needs an accessible no-argument constructor. A null source returns a freshly built
   * empty instance, otherwise Spring copies the properties whose names and types match.
   */
  public static <S, T> T copyProperties(S oldObject, Class<T> clazz) {
    try {
      T newObject = clazz.newInstance();
      if (oldObject == null) {
        return newObject;
      }
      BeanUtils.copyProperties(oldObject, newObject);
      return newObject;
    } catch (InstantiationException | IllegalAccessException | BeansException e) {
      // Failures from instantiation or copying are logged here and rethrown as
      // ZoomBillingException naming the target class.
      log.error("Error occoured in converting. Error - {}", e);
      throw new ZoomBillingException("Unable to convert to " + clazz.getName());
    }
  }

  public static void applyDateFilter(
      String propertyName, Long fromDate, Long toDate, Criteria criteria) {
    // With both bounds the filter is Hibernate's between, which includes both ends; a single bound
    // uses strict gt or lt and excludes the boundary. With neither, no restriction is added.
    if (fromDate != null && toDate != null) {
      criteria.add(Restrictions.between(propertyName, fromDate, toDate));
    } else if (fromDate != null) {
      criteria.add(Restrictions.gt(propertyName, fromDate));
    } else if (toDate != null) {
      criteria.add(Restrictions.lt(propertyName, toDate));
    }
  }

  public static void addRestrictionIfNotNull(Criteria criteria, String propertyName, Object value) {
    if (value != null) {
      criteria.add(Restrictions.eq(propertyName, value));
    }
  }

  public static void addInRestrictionIfNotNull(
      Criteria criteria, String propertyName, Collection value) {
    // A null or empty collection adds no restriction at all, so the query is left unfiltered on
    // that property rather than matching nothing.
    if (CollectionUtils.isNotEmpty(value)) {
      criteria.add(Restrictions.in(propertyName, value));
    }
  }

  public static BigDecimal convertStringToBigDecimal(String s) {
    // Null and empty text give null, while whitespace or any non-numeric text reaches the
    // constructor and throws NumberFormatException.
    if (s != null && !StringUtils.isEmpty(s)) {
      return new BigDecimal(s);
    }
    return null;
  }

  public static Integer getIntegerValue(BigDecimal s) {
    // intValue drops the fraction, so 2.9 becomes 2, and a value outside the int range wraps
    // rather than failing.
    return s == null ? null : s.intValue();
  }

  public static <K, V> Cache<K, V> buildTimeBasedCache(
      TimeUnit timeUnit, int expiryDuration, int cacheSize) {
    // Entries expire a fixed time after being written, and once cacheSize is exceeded older
    // entries are evicted.
    return CacheBuilder.newBuilder()
        .concurrencyLevel(4)
        .maximumSize(cacheSize)
        .expireAfterWrite(expiryDuration, timeUnit)
        .build();
  }

  public static boolean checkIfEmpty(Cache cacheMap, Object defaultKey) {

    // True when the default key is absent or when the cache holds exactly one entry; Guava's size
    // is approximate, so entries expiring concurrently can affect the result.
    return cacheMap.getIfPresent(defaultKey) == null || cacheMap.size() == 1;

  }

  public static String getUniqueTransactionIdentifier(Long seed) {
    // Returns the string form of the value TimeUUID builds from the seed.
    return String.valueOf(TimeUUID.createUUID(seed));
  }

  public static String buildChecksum(List<String> entities)
      throws NoSuchAlgorithmException, UnsupportedEncodingException {
    //sorting entities so that the checksum does not depend on their order
    Collections.sort(entities);
    // Strings are joined with no separator, so the digest covers only the concatenated text; the
    // sort before it also reorders the caller's list in place.
    String listString = entities.stream().map(Object::toString)
        .collect(Collectors.joining(""));
    MessageDigest md = MessageDigest.getInstance("SHA-1");

    byte[] sha1Hash = new byte[40];
    md.update(listString.getBytes(StandardCharsets.ISO_8859_1), 0, listString.length());
    sha1Hash = md.digest();
    // SHA-1 yields 20 bytes, which convertToHex renders as 40 characters.
    return convertToHex(sha1Hash);
  }

  // Converts each byte to two lowercase hex digits
  private static String convertToHex(byte[] data) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < data.length; i++) {
      // The mask keeps the high four bits even for negative bytes, since the shift acts on a
      // sign-extended int; byte -85 (0xAB) gives the digits a and b.
      int halfByte = (data[i] >>> 4) & 0x0F;
      int twoHalves = 0;
      // Runs exactly twice: twoHalves is 0 on the first check and 1 on the second, so the high
      // nibble is written first and then the low one, turning 0x3F into "3f".
      do {
        if ((0 <= halfByte) && (halfByte <= 9))
        {
          buf.append((char) ('0' + halfByte));
        }
        else {
          buf.append((char) ('a' + (halfByte - 10)));
        }
        halfByte = data[i] & 0x0F;
      } while (twoHalves++ < 1);
    }
    return buf.toString();
  }

  public static String generateStringJson(Object o) {
    try {
      return objectMapper.writeValueAsString(o);
    } catch (JsonProcessingException e) {
      // The original JsonProcessingException is not passed on to the thrown ZoomBillingException.
      throw new ZoomBillingException("Failed to create Object Json from object");
    }
  }

  public static <T> T getObjectFromString(String value, TypeReference<T> reference) {
    try {
      // Any failure, including malformed text, is logged with its full stack trace and returns
      // null, so callers cannot tell a failed parse from the JSON literal null.
      return objectMapper.readValue(value, reference);
    } catch (Exception e) {
      log.error(
          "Exception while parsing string : {} to object of type {} , Exception : {}",
          value,
          reference.getType().getTypeName(),
          ExceptionUtils.getFullStackTrace(e));
      return null;
    }
  }

  public static Double bigDecimalToDouble(BigDecimal bigDecimal) {
    if (bigDecimal == null) {
      return null;
    } else {
      return bigDecimal.doubleValue();
    }
  }

  public static String timestampToFormattedString(Long timestamp, String format) {
    // Null renders as a dash, matching the placeholder used by the CSV helpers below.
    if (timestamp == null) {
      return "-";
    } else {
      // Formats in Constants.IST_ZONE using a Joda-Time pattern, whatever the server's default
      // zone is.
      return new DateTime(timestamp).withZone(Constants.IST_ZONE).toString(format);
    }
  }

  public static boolean isFalse(Boolean value) {
    // Treats null as false, so only Boolean.TRUE returns false.
    return value == null || !value;
  }

  public static String encryptUrl(String url) throws Exception {
    // Delegates hex encoding to EncryptionUtils with a fixed key literal, so every URL is encoded
    // with that same key.
    return EncryptionUtils.hexEncode(url, "URL_ENCRYPTION_KEY_PLACEHOLDER");
  }

  public static String getNonNull(BigDecimal value) {
    // Plain toString keeps the value's own scale and may use exponent notation, unlike
    // getNonNullCSV, which fixes two decimals.
    return value != null ? value.toString() : "-";
  }

  public static String getNonNullCSV(Object value) {
    // Which overload runs depends on the static argument type; a String passed as Object is not
    // CSV-escaped.
    return Optional.ofNullable(value).map(Object::toString).orElse("-");
  }

  public static String getNonNullCSV(String value) {
    // escapeCsv quotes values holding commas, quotes or line breaks and doubles any embedded
    // quotes.
    return Optional.ofNullable(value).map(StringEscapeUtils::escapeCsv).orElse("-");
  }

  public static String getNonNullCSV(BigDecimal value) {
    // Rounds half up to two decimals: 1.005 becomes "1.01" and 3 becomes "3.00".
    return Optional.ofNullable(value)
        .map(v -> v.setScale(2, BigDecimal.ROUND_HALF_UP))
        .map(BigDecimal::toString)
        .orElse("-");
  }

  public static String getNonNullCSV(Double value) {
    // new BigDecimal(double) keeps the exact binary value, so the double 1.005, stored just below
    // 1.005, prints "1.00" where the BigDecimal overload would print "1.01".
    return Optional.ofNullable(value)
        .map(BigDecimal::new)
        .map(CommonUtils::getNonNullCSV)
        .orElse("-");
  }

  public static Double divideNullSafe(Double d1, Integer d2) {
    // A null operand or a zero divisor gives null instead of Infinity or an exception; 7.0 and 2
    // give 3.5.
    if (d1 == null || d2 == null || d2 == 0) {
      return null;
    }
    return d1 / d2;
  }

  public static int getNonNull(Integer value) {
    // Unboxes with zero standing in for null.
    return value != null ? value : 0;
  }

  public static String getState(
      String gstApplicability, String fixedState, ConsignmentBook consignmentBook) {
    // Upper-cases first so "origin" matches ORIGIN; a null gstApplicability throws
    // NullPointerException, and any unknown value falls back to fixedState just like FIXED.
    switch (gstApplicability.toUpperCase()) {

      case "FIXED":
        return fixedState;

      case "ORIGIN":
        return consignmentBook.getFromStateIsoCode();

      case "DESTINATION":
        return consignmentBook.getToStateIsoCode();

      default:
        return fixedState;
    }
  }

  public static BigDecimal getNonNullAmount(BigDecimal value) {
    // Used for every field in the two total functions, so a missing amount adds zero.
    return value != null ? value : BigDecimal.ZERO;
  }

  public static List<BankDTO> getOnlineCodBankName() {
    // Builds a new mutable list on every call, so callers may change it without affecting the
    // table.
    List<BankDTO> bankDTOS = new ArrayList<>();
    for (String[] banks : ONLINE_COD_BANK_NAME) {
      BankDTO dto = new BankDTO();
      dto.setCode(banks[0]);
      dto.setName(banks[1]);
      bankDTOS.add(dto);
    }
    return bankDTOS;
  }

  /**
   * Filters out all the ChangeLogDTO whose totalChange is 0 and don't have any BillingComponentChangeLogs
   *
   * @param changeLogs List<ChangeLogDTO>
   * @return List<ChangeLogDTO> containing non zero change logs
   */
  public static List<ChangeLogDTO> getNonZeroChangeLogs(List<ChangeLogDTO> changeLogs) {
    // compareTo ignores scale, so a total of 0.00 counts as zero; a null totalChange throws
    // NullPointerException.
    return changeLogs.stream()
        .filter(changeLogDTO ->
            BigDecimal.ZERO.compareTo(changeLogDTO.getTotalChange()) != 0
                || CollectionUtils.isNotEmpty(changeLogDTO.getBillingComponentChangeLogs()))
        .collect(Collectors.toList());
  }

  public static BigDecimal getChargeTotalOrZero(AbstractConsignmentCharge charge) {
    // A missing charge or a missing total both contribute zero; the DTO overload below applies the
    // same rule.
    if (Objects.isNull(charge) || Objects.isNull(charge.getTotal())) {
      return BigDecimal.ZERO;
    }
    return charge.getTotal();
  }

  public static BigDecimal getChargeTotalOrZero(AbstractConsignmentChargeDTO chargeDto) {
    if (Objects.isNull(chargeDto) || Objects.isNull(chargeDto.getTotal())) {
      return BigDecimal.ZERO;
    }
    return chargeDto.getTotal();
  }

  public static void throwExceptionIfNull(Object value, String errorMessage) {
    if (value == null) {
      throw new ZoomBillingException(errorMessage);
    }
  }

  public static <T> void throwExceptionIfEmpty(Collection<T> value, String errorMessage) {
    // A null collection is treated the same as an empty one.
    if (CollectionUtils.isEmpty(value))
    {
      throw new ZoomBillingException(errorMessage);
    }
  }

  /**
   * Converts the string ZoomUserDto payload to ZoomUserDto object
   */
  public static Optional<ZoomUserDto> getZoomUserDto() {
    // Requires an active UserContext, since current() is called before the try block and any
    // failure there is not caught.
    String zoomUserPayload = UserContext.current().getAttributes()
        .get("Zoom User Payload Key");
    try {
      // Any parse failure is logged and turned into an empty Optional instead of propagating.
      return Optional.ofNullable(
          objectMapper.readValue(zoomUserPayload, ZoomUserDto.class));
    } catch (Exception e) {
      log.error("Exception while processing zoom user payload string: {}, Exception: ",
          zoomUserPayload, e);
      return Optional.empty();
    }
  }

  public static Long getStartOfDayFromTimestamp(Long bookingTimestamp) {
    // A Long argument selects Joda's Object constructor, so a null timestamp means the current
    // time; the result is midnight of that day in Constants.IST_ZONE, in epoch millis.
    return new DateTime(bookingTimestamp)
        .withZone(Constants.IST_ZONE)
        .withTimeAtStartOfDay()
        .getMillis();
  }

  public static String getAuthorizationToken() {
    // Prefixes the current context's token for use as an Authorization header value.
    return "Bearer " + UserContext.current().getToken();
  }

  public static BigDecimal calculateChargeWeightPerBoxForBoxType(
      ContractDetailsDTO contractDetailsDTO, BoxDetailsDTO boxDetailsDTO) {
    // Volumetric weight is the per-box volume times the contract's cft factor; with a volume of 2
    // and a cft of 6 it is 12.
    BigDecimal currentVolumetricWeight = boxDetailsDTO.getVoulmePerBox()
        .multiply(contractDetailsDTO.getCft());
    BigDecimal weightPerBox = boxDetailsDTO.getWeightPerBox();
    // Charges the larger of actual and volumetric weight, so an actual 10 against a volumetric 12
    // charges 12; on a tie the volumetric value is returned, which is numerically equal.
    return weightPerBox.compareTo(currentVolumetricWeight) > 0 ? weightPerBox : currentVolumetricWeight;
  }
}

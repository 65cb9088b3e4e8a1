/*
 * Works out the diesel rates behind a fuel surcharge for consignments. Each public entry point
 * checks the charge basis, turns a booking timestamp into billing diesel dates, fetches prices for
 * those dates and the configured cities through MetaStoreClient, and averages them into a billing
 * rate. A base rate comes either from stored contract values (MANUAL) or from a second fetch on a
 * single as-on date (AUTOMATED). The date helpers work in the IST zone and map booking days to
 * diesel dates and back through numbered billing periods within a month.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.meta.dtos.DieselMasterDTO;
import com.dortavik.meta.dtos.DieselMasterResponseDTO;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.DieselRateDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DieselRateService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Service
public class DieselRateServiceImpl implements DieselRateService {

  private static final Logger log = LoggerFactory.getLogger(DieselRateServiceImpl.class);

  /**
   * Joins source, city and start-of-day millis into a lookup key, both for requested rates and for
   * fetched rows, so the two formats must stay identical; city names must not contain it or
   * splitting a missing key back into three parts fails.
   */
  private static final String SEPARATOR = "@";

  /**
   * Remote source of diesel prices: getDieselPrices (old logic) returns a plain list, while
   * getDieselPricesV2 also reports which rates were unavailable.
   */
  @Autowired
  private MetaStoreClient metaStoreClient;

  /**
   * Only used to turn the meta store's unavailable-rate entries into DieselRateDTO lists.
   */
  @Autowired
  private ConverterService converterService;

  /**
   * Consignment-level rates. A NOT_APPLICABLE basis returns an empty DTO, and base rate fields
   * stay unset unless the base type is SAME. The old path throws when the meta store returns no
   * rows and records no missing rates; the new path yields a null average and lists the missing
   * rates instead.
   */
  @Override
  public FscDieselRatesDTO getDieselRatesDto(final ConsignmentDTO consignmentDTO,
      final ContractDetailsDTO contractDetailsDTO) {
    final FscDieselRatesDTO fscDieselRatesDTO = new FscDieselRatesDTO();
    if (ChargeBasis.NOT_APPLICABLE.equals(contractDetailsDTO.getFuelLinkageChargeBasis())) {
      // Return empty FscDieselRatesDTO
      return fscDieselRatesDTO;
    }

    // && binds tighter than ||, so the NORMAL_TO_PAY check applies only to ZOOM_CORPORATE and
    // DORTAVIK_AIR; ZOOM_RETAIL and ZOOM_ECOMMERCE always take the old fetch logic whatever their
    // cnote type.
    final boolean useOldDieselFetchLogic =
        (ServiceType.ZOOM_CORPORATE.name().equals(consignmentDTO.getServiceType())
            || ServiceType.DORTAVIK_AIR.name().equals(consignmentDTO.getServiceType())) && CnoteType.NORMAL_TO_PAY
            .equals(consignmentDTO.getCnoteType()) || ServiceType.ZOOM_RETAIL
            .name().equals(consignmentDTO.getServiceType()) || ServiceType.ZOOM_ECOMMERCE.name()
            .equals(consignmentDTO.getServiceType());

    // Both fetch paths share these dates, so the billing period rules apply the same way to either
    // one.
    final List<Long> billingDieselDates = getBillingDieselDatesFromCnBookingTimestamp(
        consignmentDTO.getBookingTimestamp(),
        contractDetailsDTO.getDieselBillingPeriod(),
        contractDetailsDTO.getBillingDieselRateCalculationType(),
        contractDetailsDTO.getSpecificPeriodDays());

    // Cities are split on bare commas with no trimming, so "A, B" asks for " B" with a leading
    // space.
    if (useOldDieselFetchLogic) {
      fscDieselRatesDTO.setBillingDieselRate(
          getAverageDieselPrice(
              Arrays.asList(contractDetailsDTO.getDieselRateCities().split(",")),
              billingDieselDates,
              contractDetailsDTO.getDieselSource()));
    } else {
      final DieselMasterResponseDTO dieselMasterResponseDTO = getDieselMasterResponseDTO(
          Arrays.asList(contractDetailsDTO.getDieselRateCities().split(",")),
          billingDieselDates,
          contractDetailsDTO.getDieselSource());

      // getAverage returns null rather than failing when no rows came back.
      fscDieselRatesDTO.setBillingDieselRate(getAverage(dieselMasterResponseDTO.getDieselMasterDTOS()));
      fscDieselRatesDTO.setMissingDieselRates(
          converterService.convertToDieselRateDTO(dieselMasterResponseDTO.getRateUnavailable())
      );
    }

    // Calculate and set base diesel rate details
    switch (contractDetailsDTO.getBaseDieselRateType()) {
      case SAME:
        switch (contractDetailsDTO.getBaseDieselRateDerivation()) {
          // A manual base rate is stamped with the contract's creation time, not with a diesel
          // date.
          case MANUAL:
            fscDieselRatesDTO.setBaseDieselRate(contractDetailsDTO.getDieselPrice());
            fscDieselRatesDTO.setBaseDieselRateTimestamp(contractDetailsDTO.getCreatedTimestamp());
            break;
          // The base rate is the average over the cities for the one dieselRateAsOnDate, fetched
          // with the same old or new logic as the billing rate.
          case AUTOMATED:
            if (useOldDieselFetchLogic) {
              fscDieselRatesDTO.setBaseDieselRate(
                  getAverageDieselPrice(
                      Arrays.asList(contractDetailsDTO.getDieselRateCities().split(",")),
                      Arrays
                          .asList(contractDetailsDTO.getDieselRateAsOnDate()),
                      contractDetailsDTO.getDieselSource()));
            } else {
              fscDieselRatesDTO.setBaseDieselRate(
                  getAverageDieselPriceV2(
                      Arrays.asList(contractDetailsDTO.getDieselRateCities().split(",")),
                      Arrays
                          .asList(contractDetailsDTO.getDieselRateAsOnDate()),
                      contractDetailsDTO.getDieselSource()));
            }

            fscDieselRatesDTO.setBaseDieselRateTimestamp(contractDetailsDTO.getDieselRateAsOnDate());
            break;
        }
        break;
    }

    return fscDieselRatesDTO;
  }

  /**
   * Same flow as the consignment overload, but driven by a stored FuelSurcharge and always using
   * the V2 fetch, so missing rates are always reported.
   */
  @Override
  public FscDieselRatesDTO getDieselRatesDto(final Long bookingTimestamp,
      final FuelSurcharge fuelSurcharge) {
    final FscDieselRatesDTO fscDieselRatesDTO = new FscDieselRatesDTO();
    if (ChargeBasis.NOT_APPLICABLE.equals(fuelSurcharge.getFuelLinkageChargeBasis())) {
      // Return empty FscDieselRatesDTO
      return fscDieselRatesDTO;
    }

    final List<Long> billingDieselDates = getBillingDieselDatesFromCnBookingTimestamp(
        bookingTimestamp,
        fuelSurcharge.getDieselBillingPeriod(),
        fuelSurcharge.getBillingDieselRateCalculationType(),
        fuelSurcharge.getSpecificPeriodDays());

    final DieselMasterResponseDTO dieselMasterResponseDTO = getDieselMasterResponseDTO(
        Arrays.asList(fuelSurcharge.getApplicableCities().split(",")),
        billingDieselDates,
        fuelSurcharge.getDieselSource());

    fscDieselRatesDTO.setBillingDieselRate(getAverage(dieselMasterResponseDTO.getDieselMasterDTOS()));
    fscDieselRatesDTO.setMissingDieselRates(
        converterService.convertToDieselRateDTO(dieselMasterResponseDTO.getRateUnavailable())
    );

    // Calculate and set base diesel rate details
    switch (fuelSurcharge.getBaseDieselRateType()) {
      case SAME:
        switch (fuelSurcharge.getBaseDieselRateDerivation()) {
          case MANUAL:
            // Both the manual rate and its timestamp come from the stored surcharge, unlike the
            // contract case, which uses the creation time.
            fscDieselRatesDTO.setBaseDieselRate(fuelSurcharge.getBaseDieselRate());
            fscDieselRatesDTO
                .setBaseDieselRateTimestamp(fuelSurcharge.getBaseDieselRateTimestamp());
            break;
          // The base rate timestamp doubles as the as-on date for the fetch and as the reported
          // timestamp.
          case AUTOMATED:
            fscDieselRatesDTO.setBaseDieselRate(
                getAverageDieselPriceV2(
                    Arrays.asList(fuelSurcharge.getApplicableCities().split(",")),
                    Arrays
                        .asList(fuelSurcharge.getBaseDieselRateTimestamp()),
                    fuelSurcharge.getDieselSource()));
            fscDieselRatesDTO
                .setBaseDieselRateTimestamp(fuelSurcharge.getBaseDieselRateTimestamp());
            break;
        }
        break;
    }

    return fscDieselRatesDTO;
  }

  /**
   * Batch version: it collects the expected source@city@day keys per consignment id and makes one
   * remote call over the union of all dates. Each id then gets an average of its own matched rows,
   * plus the keys that found no row. Ids whose date list comes back empty get no entry in the
   * result.
   */
  @Override
  public Map<Long, FscDieselRatesDTO> getCnBookIdVsDieselRatesDtoMap(
      final Map<Long, Long> cnBookIdVsBookingTimestampMap,
      final ChargeBasis fuelLinkageChargeBasis,
      final DieselBillingPeriod dieselBillingPeriod,
      final BillingDieselRateCalculationType billingDieselRateCalculationType,
      final DieselSource dieselSource,
      final String specificDays,
      final String applicableCities,
      final BaseDieselRateDerivation baseDieselRateDerivation,
      final BaseDieselRateType baseDieselRateType,
      final BigDecimal contractManualDieselRate,
      final Long contractDieselAsOnDate,
      final Long contractCreationDate) {
    final Map<Long, FscDieselRatesDTO> cnBookIdVsDieselRatesDtoMap = new HashMap<>();
    if (ChargeBasis.NOT_APPLICABLE.equals(fuelLinkageChargeBasis)) {
      return cnBookIdVsDieselRatesDtoMap;
    }

    final MultiValueMap<Long, String> cnBookIdVsDieselStringsMap = new LinkedMultiValueMap<>();
    final List<String> cities = Lists.newArrayList(applicableCities.split(","));

    // The union of dates lets a single getDieselMasterResponseDTO call serve every consignment.
    // The extra city and day rows it may return are simply never looked up.
    final Set<Long> globalDates = new HashSet<>(0);
    for (final Map.Entry<Long, Long> cnBookIdVsBookingTimestamp : cnBookIdVsBookingTimestampMap
        .entrySet()) {

      final List<Long> dieselDates = getBillingDieselDatesFromCnBookingTimestamp(
          cnBookIdVsBookingTimestamp.getValue(),
          dieselBillingPeriod,
          billingDieselRateCalculationType,
          specificDays);

      globalDates.addAll(dieselDates);
      // Billing dates sit at FUEL_BILLING_DATE_HOUR_OF_DAY, so they are cut back to IST start of
      // day to match generateDieselRateAppendedString. For example, source S, city C and a day
      // starting at millis M give the key "S@C@M".
      dieselDates.stream().forEach(date ->
          cities.stream().forEach(city ->
              cnBookIdVsDieselStringsMap.add(
                  cnBookIdVsBookingTimestamp.getKey(),
                  dieselSource.name() + SEPARATOR + city + SEPARATOR +
                      new DateTime(date).withZone(Constants.IST_ZONE).withTimeAtStartOfDay()
                          .getMillis()))
      );
    }

    final DieselMasterResponseDTO dieselMasterResponseDTO = getDieselMasterResponseDTO(cities,
        Lists.newArrayList(globalDates), dieselSource);

    final List<DieselMasterDTO> dieselMasterDTOS = dieselMasterResponseDTO.getDieselMasterDTOS();
    // Collectors.toMap throws IllegalStateException if two fetched rows share source, city and IST
    // day.
    final Map<String, DieselMasterDTO> dieselStringVsDieselMasterDTOMap = dieselMasterDTOS.stream()
        .collect(Collectors.toMap(dm -> generateDieselRateAppendedString(dm), Function.identity()));

    // Contract terms are the same for the whole batch, so the base rate is worked out once.
    // Outside SAME it stays ZERO, stamped with contractDieselAsOnDate.
    BigDecimal calculatedBaseDieselRate = BigDecimal.ZERO;
    Long calculatedBaseDieselRateTimestamp = contractDieselAsOnDate;
    switch (baseDieselRateType) {
      case SAME:
        switch (baseDieselRateDerivation) {
          case MANUAL:
            calculatedBaseDieselRate = contractManualDieselRate;
            calculatedBaseDieselRateTimestamp = contractCreationDate;

            break;
          case AUTOMATED:
            // A separate remote call for the single as-on date, which keeps the
            // contractDieselAsOnDate timestamp.
            calculatedBaseDieselRate = getAverageDieselPriceV2(cities,
                Arrays.asList(calculatedBaseDieselRateTimestamp), dieselSource);
            break;
        }
        break;
    }

    for (final Map.Entry<Long, List<String>> cnBookIdVsDieselString : cnBookIdVsDieselStringsMap
        .entrySet()) {
      final List<DieselMasterDTO> dieselMasterDTOList = Lists.newArrayList();
      final List<DieselRateDTO> missingDieselRatesList = Lists.newArrayList();
      cnBookIdVsDieselString.getValue().stream().forEach(dieselString -> {
        if (dieselStringVsDieselMasterDTOMap.containsKey(dieselString)) {
          dieselMasterDTOList.add(dieselStringVsDieselMasterDTOMap.get(dieselString));
        } else {
          // Rebuilds the missing rate from its key. The date is the start-of-day millis, not the
          // billing-hour timestamp.
          final String[] missingStringArray = dieselString.split(SEPARATOR);
          missingDieselRatesList.add(
              DieselRateDTO.builder()
                  .source(DieselSource.valueOf(missingStringArray[0]))
                  .city(missingStringArray[1])
                  .date(Long.valueOf(missingStringArray[2]))
                  .build()
          );
        }
      });

      final FscDieselRatesDTO fscDieselRatesDTO = new FscDieselRatesDTO();

      fscDieselRatesDTO.setBaseDieselRate(calculatedBaseDieselRate);
      fscDieselRatesDTO.setBaseDieselRateTimestamp(calculatedBaseDieselRateTimestamp);

      // Null when none of this consignment's keys matched a fetched row.
      fscDieselRatesDTO.setBillingDieselRate(getAverage(dieselMasterDTOList));
      fscDieselRatesDTO.setMissingDieselRates(missingDieselRatesList);

      cnBookIdVsDieselRatesDtoMap.put(cnBookIdVsDieselString.getKey(), fscDieselRatesDTO);
    }
    return cnBookIdVsDieselRatesDtoMap;
  }


  /**
   * Returns null instead of throwing when the meta store has no rows for these cities and dates.
   */
  @Override
  public BigDecimal getAverageDieselPriceV2(final List<String> cities,
      final List<Long> timestamps,
      final DieselSource dieselSource) {
    final DieselMasterResponseDTO dieselMasterResponseDTO = getDieselMasterResponseDTO(cities,
        timestamps, dieselSource);
    return getAverage(dieselMasterResponseDTO.getDieselMasterDTOS());
  }

  /**
   * Old fetch logic: an empty result is treated as an error. Every exception, including its own,
   * is logged and rethrown as the generic "Could not fetch diesel rates."
   */
  private BigDecimal getAverageDieselPrice(final List<String> cities, final List<Long> timestamps,
      final DieselSource dieselSource) {
    List<DieselMasterDTO> dieselMasterDTOS = new ArrayList<>();

    try {
      dieselMasterDTOS =
          metaStoreClient.getDieselPrices(cities, timestamps,
              dieselSource.name(), new ArrayList<>()).getResponse();
      if (CollectionUtils.isEmpty(dieselMasterDTOS)) {
        log.info(
            "Empty diesel master dtos from meta store not expected in old diesel fetch logic. With cities : {}, timestamps : {}, dieselSource : {}",
            cities, timestamps, dieselSource);
        throw new ZoomBillingException("Diesel Rates not found.");
      }
      // Only prices that parse count toward the divisor, while unparsable ones add zero to the
      // sum. For example, "90", "x" and "92" give 182 / 2 = 91. If none parse, BigDecimal division
      // by zero throws ArithmeticException.
      final int length = dieselMasterDTOS.stream()
          .map(DieselMasterDTO::getPrice)
          .filter(s -> CommonUtils.convertStringToBigDecimal(s) != null)
          .collect(Collectors.toList()).size();

      return dieselMasterDTOS.stream()
          .map(DieselMasterDTO::getPrice)
          .map(s -> {
            final BigDecimal bigDecimal = CommonUtils.convertStringToBigDecimal(s);
            return bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
          })
          .reduce(BigDecimal.ZERO, BigDecimal::add)
          .divide(BigDecimal.valueOf(length), MathContext.DECIMAL64);
    } catch (final Exception e) {
      log.error("Exception while fetching diesel rates : {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Could not fetch diesel rates.");
    }
  }

  /**
   * Same averaging as the old fetch, but an empty or null list yields null. DECIMAL64 rounds to 16
   * significant digits, half-even.
   */
  private BigDecimal getAverage(final List<DieselMasterDTO> dieselMasterDTOS) {
    if (CollectionUtils.isEmpty(dieselMasterDTOS)) {
      return null;
    }
    final int length = dieselMasterDTOS.stream()
        .map(DieselMasterDTO::getPrice)
        .filter(s -> CommonUtils.convertStringToBigDecimal(s) != null)
        .collect(Collectors.toList()).size();

    return dieselMasterDTOS.stream()
        .map(DieselMasterDTO::getPrice)
        .map(s -> {
          final BigDecimal bigDecimal = CommonUtils.convertStringToBigDecimal(s);
          return bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
        })
        .reduce(BigDecimal.ZERO, BigDecimal::add)
        .divide(BigDecimal.valueOf(length), MathContext.DECIMAL64);
  }

  /**
   * A null response or a non-empty error message counts as failure. Both cases, and any client
   * exception, surface as a ZoomBillingException with a generic message.
   */
  private DieselMasterResponseDTO getDieselMasterResponseDTO(final List<String> cities,
      final List<Long> timestamps, final DieselSource dieselSource) {
    try {
      final Response<DieselMasterResponseDTO> response = metaStoreClient
          .getDieselPricesV2(cities, timestamps, dieselSource.name());
      if (response == null
          || StringUtils.isNotEmpty(response.getErrorMessage())) {
        log.error(
            "Response from meta store while fetching rates with cities : {}, timestamps : {}, dieselSource : {} was : {}",
            cities, timestamps, dieselSource, response);
        throw new ZoomBillingException(
            "Could not fetch diesel rates (Error response from meta store)");
      }
      return response.getResponse();
    } catch (final Exception e) {
      log.error("Exception while fetching diesel rates : {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Could not fetch diesel rates.");
    }
  }

  /**
   * Returns the diesel dates used for billing a consignment booked at the given timestamp
   */
  @Override
  public List<Long> getBillingDieselDatesFromCnBookingTimestamp(final Long cnBookingTimestamp,
      final DieselBillingPeriod dieselBillingPeriod,
      final BillingDieselRateCalculationType billingDieselRateCalculationType,
      final String specificPeriodDays) {
    // Every later date step runs in IST. A null billing period ignores the calculation type and
    // uses only the booking day at the billing hour.
    final DateTime cnBooking = new DateTime(cnBookingTimestamp).withZone(Constants.IST_ZONE);
    if (dieselBillingPeriod == null) {
      return Arrays.asList(cnBooking.withTimeAtStartOfDay()
          .withHourOfDay(Constants.FUEL_BILLING_DATE_HOUR_OF_DAY).getMillis());
    }
    final Set<Long> dieselBillingTimestamps = new HashSet<>();

    switch (billingDieselRateCalculationType) {
      // Every day of the billing period that contains the booking.
      case AVERAGE_OF_DAYS:
        return getDieselBillingDaysForCnBookingDateTime(cnBooking, dieselBillingPeriod);
      // use the previous billing period's dates
      case AVERAGE_OF_DAYS_LAST:
        switch (dieselBillingPeriod) {
          // minusMonths clamps the day of month (for example, March 31 becomes February 28 or 29),
          // which still falls inside the previous month, so that whole month is returned.
          case MONTHLY:
            return getDieselBillingDaysForCnBookingDateTime(cnBooking.minusMonths(1),
                dieselBillingPeriod);

          // Steps back exactly one period. From the last period, day 1 of the same month picks the
          // first period. Otherwise, going back getDays() days lands in the previous month's last
          // period. If getDays() were 15, a booking on March 10 would go back to February 23 and
          // use February 16 to the end of February.
          case FORTNIGHTLY:
            final int billingPeriodNumberOfTheMonth = getBillingPeriodNumberOfTheMonth(cnBooking,
                dieselBillingPeriod);
            if (billingPeriodNumberOfTheMonth == dieselBillingPeriod.getMaxPeriodsInAMonth()) {
              return getDieselBillingDaysForCnBookingDateTime(cnBooking.withDayOfMonth(1),
                  dieselBillingPeriod);
            }
            return getDieselBillingDaysForCnBookingDateTime(
                cnBooking.minusDays(dieselBillingPeriod.getDays()), dieselBillingPeriod);

          default:
            return Arrays.asList(cnBooking.withTimeAtStartOfDay()
                .withHourOfDay(Constants.FUEL_BILLING_DATE_HOUR_OF_DAY).getMillis());
        }

      // Each configured day is an offset within the booking's period: (period - 1) * getDays() +
      // day. Days past the month's end are clamped to the last day. With 15-day periods, days
      // "5,20" and a booking on April 18 (period 2) give April 20 and April 30 in place of 35.
      // Entries are not trimmed, so " 5" fails parseInt. The result comes from a HashSet, so its
      // order is unspecified.
      case SPECIFIC_DAYS:
        final List<String> specificDaysAsString = Arrays.asList(specificPeriodDays.split(","));
        final int billingPeriodNumberOfTheMonth = getBillingPeriodNumberOfTheMonth(cnBooking,
            dieselBillingPeriod);
        final int lastDayOfTheMonth = getLastDayOfTheMonth(cnBooking);
        for (final String day : specificDaysAsString) {
          final int dayInteger =
              (billingPeriodNumberOfTheMonth - 1) * dieselBillingPeriod.getDays() + Integer
                  .parseInt(day);
          if (dayInteger <= lastDayOfTheMonth) {
            dieselBillingTimestamps.add(cnBooking.withTimeAtStartOfDay().withDayOfMonth(dayInteger)
                .withHourOfDay(Constants.FUEL_BILLING_DATE_HOUR_OF_DAY).getMillis());
          } else {
            dieselBillingTimestamps.add(
                cnBooking.withTimeAtStartOfDay().withDayOfMonth(lastDayOfTheMonth)
                    .withHourOfDay(Constants.FUEL_BILLING_DATE_HOUR_OF_DAY).getMillis());
          }
        }
        return Lists.newArrayList(dieselBillingTimestamps);
      // Falls through to the booking-day return after the switch.
      case CONSIGNMENT_BOOKING_DATE:
        break;
      // Any other type returns an empty list, which means no dates are fetched for the
      // consignment.
      default:
        return Lists.newArrayList(dieselBillingTimestamps);
    }
    // consignment booking date
    return Arrays.asList(cnBooking.withTimeAtStartOfDay()
        .withHourOfDay(Constants.FUEL_BILLING_DATE_HOUR_OF_DAY).getMillis());
  }

  /**
   * Returns the consignment booking dates whose billing uses the given diesel dates
   */
  @Override
  public Set<Long> getCnBookingDatesFromDieselDates(final List<Long> dieselDates,
      final DieselBillingPeriod dieselBillingPeriod,
      final BillingDieselRateCalculationType billingDieselRateCalculationType,
      final List<Integer> specificDays) {
    final Set<Long> cnBookingDates = new HashSet<>();
    for (final Long timestamp : dieselDates) {
      final DateTime datetime = new DateTime(timestamp).withZone(Constants.IST_ZONE);
      switch (billingDieselRateCalculationType) {
        case AVERAGE_OF_DAYS:
          cnBookingDates.addAll(getDieselBillingDaysForCnBookingDateTime(datetime,
              dieselBillingPeriod));
          break;

        case AVERAGE_OF_DAYS_LAST:
          switch (dieselBillingPeriod) {
            // A diesel date in one month serves bookings made anywhere in the following month.
            case MONTHLY:
              cnBookingDates.addAll(getDieselBillingDaysForCnBookingDateTime(datetime.plusMonths(1),
                  dieselBillingPeriod));
              break;

            // A date in the last period serves the next month's first period. Any earlier period
            // goes to the last day of its own month (next month's first day minus one), so it
            // serves that month's last period.
            case FORTNIGHTLY:
              final int billingPeriodNumberOfTheMonth = getBillingPeriodNumberOfTheMonth(datetime,
                  dieselBillingPeriod);
              if (billingPeriodNumberOfTheMonth == dieselBillingPeriod.getMaxPeriodsInAMonth()) {
                cnBookingDates.addAll(
                    getDieselBillingDaysForCnBookingDateTime(datetime.plusMonths(1).withDayOfMonth(1),
                        dieselBillingPeriod));
              } else {
                cnBookingDates.addAll(
                    getDieselBillingDaysForCnBookingDateTime(datetime.plusMonths(1)
                        .withDayOfMonth(1).minusDays(1), dieselBillingPeriod));
              }
              break;

            default:
              // do nothing
              break;
          }
          break;

        // Only a diesel date whose day equals a configured offset within its period brings in its
        // whole period. Offsets past the month's end are not clamped here, so they match nothing.
        case SPECIFIC_DAYS:
          final int billingPeriodNumberOfTheMonth = getBillingPeriodNumberOfTheMonth(datetime,
              dieselBillingPeriod);
          final int lastDayOfTheMonth = getLastDayOfTheMonth(datetime);
          for (final Integer day : specificDays) {
            final int dayInteger =
                (billingPeriodNumberOfTheMonth - 1) * dieselBillingPeriod.getDays() + day;
            if (dayInteger <= lastDayOfTheMonth) {
              if (dayInteger == datetime.getDayOfMonth()) {
                cnBookingDates.addAll(
                    getDieselBillingDaysForCnBookingDateTime(datetime, dieselBillingPeriod));
              }
            }
          }
          break;

        // Each diesel date maps back to its own day at the billing hour. Calculation types with no
        // case here add nothing.
        case CONSIGNMENT_BOOKING_DATE:
          cnBookingDates.addAll(Arrays.asList(datetime.withTimeAtStartOfDay()
              .withHourOfDay(Constants.FUEL_BILLING_DATE_HOUR_OF_DAY).getMillis()));
          break;
      }
    }
    return cnBookingDates;
  }

  /**
   * Days run from the period's first day, (n - 1) * getDays() + 1, up to n * getDays(). The last
   * period stretches to the month's real end. With 15-day periods and two periods a month, day 20
   * of a 31-day month gives days 16 to 31.
   */
  private List<Long> getDieselBillingDaysForCnBookingDateTime(final DateTime cnBookingDateTime,
      final DieselBillingPeriod dieselBillingPeriod) {
    final int billingPeriodNumberOfTheMonth = getBillingPeriodNumberOfTheMonth(cnBookingDateTime,
        dieselBillingPeriod);
    int toDayNumber = billingPeriodNumberOfTheMonth * dieselBillingPeriod.getDays();
    if (billingPeriodNumberOfTheMonth == dieselBillingPeriod.getMaxPeriodsInAMonth()) {
      toDayNumber = getLastDayOfTheMonth(cnBookingDateTime);
    }
    return getEverydayInMonthFromTo(cnBookingDateTime,
        ((dieselBillingPeriod.getDays()) * (billingPeriodNumberOfTheMonth - 1)) + 1, toDayNumber);
  }

  /**
   * Period i covers the days ((i - 1) * getDays(), i * getDays()]. A day beyond every window, such
   * as day 31 with two 15-day windows, falls into the last period.
   */
  @Override
  public int getBillingPeriodNumberOfTheMonth(final DateTime dateTime,
      final DieselBillingPeriod dieselBillingPeriod) {
    final int dayOfMonth = dateTime.getDayOfMonth();
    for (int i = 1; i <= dieselBillingPeriod.getMaxPeriodsInAMonth(); i++) {
      if (dieselBillingPeriod.getDays() * (i - 1) < dayOfMonth &&
          dayOfMonth <= dieselBillingPeriod.getDays() * i) {
        return i;
      }
    }
    return dieselBillingPeriod.getMaxPeriodsInAMonth();
  }

  /**
   * Both ends are inclusive. A start past the end gives an empty list, and a day the month lacks
   * makes Joda's withDayOfMonth throw. Timestamps keep the zone of the given DateTime.
   */
  private List<Long> getEverydayInMonthFromTo(final DateTime dateTime, int startDay,
      final int endDay) {
    final List<Long> timestamps = new ArrayList<>();
    while (startDay <= endDay) {
      timestamps.add(dateTime.withDayOfMonth(startDay).withTimeAtStartOfDay()
          .withHourOfDay(Constants.FUEL_BILLING_DATE_HOUR_OF_DAY).getMillis());
      startDay++;
    }
    return timestamps;
  }

  /**
   * Goes to day 1, adds a month and steps back a day, so leap-year Februaries give 29.
   */
  private int getLastDayOfTheMonth(final DateTime dateTime) {
    return dateTime.withTimeAtStartOfDay().withDayOfMonth(1).plusMonths(1).minusDays(1)
        .getDayOfMonth();
  }

  /**
   * Upper-cases the source so it can equal DieselSource.name() in requested keys. validSinceMillis
   * is cut to its IST start of day, so a row valid from any hour of that day matches.
   */
  private String generateDieselRateAppendedString(final DieselMasterDTO dieselMasterDTO) {
    return dieselMasterDTO.getSource().toUpperCase() + SEPARATOR +
        dieselMasterDTO.getCity() + SEPARATOR +
        new DateTime(dieselMasterDTO.getValidSinceMillis()).withZone(Constants.IST_ZONE)
            .withTimeAtStartOfDay().getMillis();
  }
}

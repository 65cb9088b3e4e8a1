/*
 * Declares how diesel rates for fuel surcharge billing are derived from booking timestamps. It
 * covers rate DTOs for a consignment or a stored FuelSurcharge, and a bulk map per book id. It
 * also averages prices over cities and timestamps, and converts between booking dates and diesel
 * dates under a DieselBillingPeriod and calculation type. Timestamps are Longs throughout, except
 * getBillingPeriodNumberOfTheMonth, which takes a Joda DateTime.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public interface DieselRateService {

  /**
   * Draws its inputs from a consignment and its contract details.
   */
  FscDieselRatesDTO getDieselRatesDto(
      ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO);

  /**
   * Draws its inputs from a raw booking timestamp and a stored FuelSurcharge.
   */
  FscDieselRatesDTO getDieselRatesDto(Long bookingTimestamp, FuelSurcharge fuelSurcharge);

  /**
   * Several neighbouring parameters share a type, such as the from/to city Strings and the
   * contractDieselAsOnDate/contractCreationDate Longs, so swapped arguments still compile. The
   * result is keyed by Long book id.
   */
  Map<Long, FscDieselRatesDTO> getCnBookIdVsDieselRatesDtoMap(
      Map<Long, Long> cnBookIdVsBookingTimestampMap, ChargeBasis fuelLinkageChargeBasis,
      DieselBillingPeriod dieselBillingPeriod,
      BillingDieselRateCalculationType billingDieselRateCalculationType,
      DieselSource dieselSource, String specificDays, String applicableCities,
      BaseDieselRateDerivation baseDieselRateDerivation,
      BaseDieselRateType baseDieselRateType, BigDecimal contractManualDieselRate,
      Long contractDieselAsOnDate, Long contractCreationDate);

  /**
   * Cities and timestamps come as separate lists; the average is a BigDecimal for the given
   * DieselSource.
   */
  BigDecimal getAverageDieselPriceV2(
      List<String> cities, List<Long> timestamps, DieselSource dieselSource);

  /**
   * Maps one booking timestamp to a list of diesel dates; specific days arrive here as a String.
   */
  List<Long> getBillingDieselDatesFromCnBookingTimestamp(
      Long cnBookingTimestamp, DieselBillingPeriod dieselBillingPeriod, BillingDieselRateCalculationType
      billingDieselRateCalculationType, String specificPeriodDays);

  /**
   * Goes the other way, from diesel dates to booking dates. The Set drops duplicate dates, and
   * specific days arrive here as a List of Integer.
   */
  Set<Long> getCnBookingDatesFromDieselDates(
      List<Long> dieselDates, DieselBillingPeriod dieselBillingPeriod,
      BillingDieselRateCalculationType billingDieselRateCalculationType, List<Integer> specificDays);

  /**
   * Returns a primitive int, so there is no null result.
   */
  int getBillingPeriodNumberOfTheMonth(DateTime dateTime, DieselBillingPeriod dieselBillingPeriod);
}

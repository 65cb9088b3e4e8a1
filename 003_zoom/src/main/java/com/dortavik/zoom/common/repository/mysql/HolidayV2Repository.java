/*
 * Reads HolidayV2 rows to decide whether a date falls on a holiday for a location, mostly through
 * native SQL over holiday_v2 that keeps only rows with is_active = 1. The date-based queries check
 * that a Long date lies within the inclusive range holiday_start_date to holiday_end_date, except
 * the cached finder, which only checks that the holiday has not ended. The native queries take
 * holiday types and location types as strings, while the derived finder takes the HolidayType
 * enum.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.HolidayType;
import com.dortavik.zoom.common.model.HolidayV2;

import java.math.BigInteger;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface HolidayV2Repository extends JpaRepository<HolidayV2, Long> {

  /**
   * Returns holidays ending on or after dateToCheck, including ones not yet started. Results are
   * cached under holiday_location_name_date, keyed by all four arguments, except when locationType
   * is 'OU', in which case every call goes to the database.
   */
  @Query(
      value =
          "select * from holiday_v2 where holiday_type in (:holidayTypes) and location_name = :locationName and "
              + "location_type = :locationType and holiday_end_date >= :dateToCheck and is_active = 1",
      nativeQuery = true)
  @Cacheable(cacheNames = "holiday_location_name_date", condition = "#locationType!='OU'")
  List<HolidayV2> findAllByLocationAndHolidayTypeInAndEndDateGreaterThanEqual(
      @Param(value = "locationName") String locationName,
      @Param(value = "locationType") String locationType,
      @Param(value = "holidayTypes") List<String> holidayTypes,
      @Param(value = "dateToCheck") Long dateToCheck);

  HolidayV2 findByIdAndIsActive(Long id, Boolean isActive);

  List<HolidayV2> findAllByIsActive(Boolean isActive);

  /**
   * Returns 1 as a BigInteger when any active holiday of the given types at any of the location
   * names covers the date, and 0 otherwise.
   */
  @Query(
      nativeQuery = true,
      value =
          "select exists( select id from holiday_v2 where holiday_type in :holidayTypes and "
              + "location_name in :locationNames and is_active = 1 and "
              + "holiday_start_date <= :date and holiday_end_date >= :date)")
  BigInteger isHolidayForLocationNameInAndHolidayDateAndHolidayTypeIn(
      @Param(value = "locationNames") List<String> locationNames,
      @Param(value = "date") Long date,
      @Param(value = "holidayTypes") List<String> holidayTypes);

  @Query(
      nativeQuery = true,
      value =
          "select * from holiday_v2 where holiday_type = :holidayType and location_type = :locationType and "
              + "location_name = :locationName and holiday_start_date <= :dateTime "
              + "and holiday_end_date >= :dateTime and is_active = 1 ")
  List<HolidayV2> findHolidaysByTypeAndDateAndLocationNameAndLocationType(
      @Param(value = "holidayType") String holidayType,
      @Param(value = "dateTime") Long dateTime,
      @Param(value = "locationName") String locationName,
      @Param(value = "locationType") String locationType);

  /**
   * Matches either the given location name or the literal 'INDIA'. With limit 1 and no ordering,
   * it is not fixed which of several matches is returned, and null means none matched.
   */
  @Query(
      nativeQuery = true,
      value =
          "Select * from holiday_v2 where holiday_type = :holidayType and holiday_start_date <= :date and "
              + "holiday_end_date >= :date "
              + "and is_active = 1 and location_name in (:locationName,'INDIA')"
              + "limit 1")
  HolidayV2 findHolidayByTypeAndDateAndLocationName(
      @Param(value = "holidayType") String holidayType,
      @Param(value = "date") Long date,
      @Param(value = "locationName") String locationName);

  List<HolidayV2> findAllByHolidayTypeAndIsActive(HolidayType holidayType, Boolean isActive);
}

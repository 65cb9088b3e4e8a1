/*
 * Classifies holidays and service disruptions, each with a display label, and groups them into
 * fixed lists that callers check membership against.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public enum HolidayType {

  DELIVERY_HOLIDAY_BILLABLE_EXEMPTIONS_ALLOWED("Delivery Holiday, Billable exemption allowed"),
  DELIVERY_HOLIDAY_NO_EXEMPTIONS_ALLOWED("Delivery Holiday, No Exemption allowed"),
  DELIVERY_SERVICE_DISRUPTION("Delivery Service Disruption"),
  IN_TRANSIT_SERVICE_DISRUPTION("In-transit Service Disruption");

  /**
   * Holds the two disruption types and neither of the holiday types.
   */
  public static final List<HolidayType> ALL_SERVICE_DISRUPTIONS = Arrays.asList(
      DELIVERY_SERVICE_DISRUPTION, IN_TRANSIT_SERVICE_DISRUPTION);

  public static final List<HolidayType> ALL_HOLIDAYS_WITH_CPD_IMPACT = Arrays.asList(
      DELIVERY_HOLIDAY_BILLABLE_EXEMPTIONS_ALLOWED, DELIVERY_HOLIDAY_NO_EXEMPTIONS_ALLOWED);

  /**
   * Every type except IN_TRANSIT_SERVICE_DISRUPTION, which is the only one not counted as
   * day-based.
   */
  public static final List<HolidayType> ALL_DAY_BASED_HOLIDAYS = Arrays.asList(
      DELIVERY_SERVICE_DISRUPTION, DELIVERY_HOLIDAY_BILLABLE_EXEMPTIONS_ALLOWED,
      DELIVERY_HOLIDAY_NO_EXEMPTIONS_ALLOWED);

  /**
   * Same two members as ALL_HOLIDAYS_WITH_CPD_IMPACT in reverse order, but built with
   * ImmutableList, so any mutating call on it throws.
   */
  public static final List<HolidayType> HOLIDAYS_WITH_PAST_DATE_VALIDATION = ImmutableList.of(
      DELIVERY_HOLIDAY_NO_EXEMPTIONS_ALLOWED, DELIVERY_HOLIDAY_BILLABLE_EXEMPTIONS_ALLOWED
  );

  private final String displayName;

  HolidayType(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return this.displayName;
  }
}

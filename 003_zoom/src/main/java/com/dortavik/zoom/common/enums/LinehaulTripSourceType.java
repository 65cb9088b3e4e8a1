/*
 * Origins of a linehaul trip; ADHOC, FEEDER and VENDOR_SCHEDULED are the only types outside the
 * vendor-validation-not-required list.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

public enum LinehaulTripSourceType {
  PRIME, SCHEDULED, ADHOC, MARKET_SCHEDULED, MARKET, FEEDER, VENDOR_SCHEDULED;

  public static final ImmutableList<LinehaulTripSourceType> VENDOR_VALIDATION_NOT_REQUIRED_TRIP_TYPE_LIST = 
      ImmutableList.of(PRIME, SCHEDULED, MARKET, MARKET_SCHEDULED); 
}

/*
 * Relative endpoint paths for datastore REST calls, plus the path variable name that the
 * mobile-number lookup uses.
 */
package com.dortavik.zoom.datastore.client.constants;

public final class ZoomDatastoreRestConstants {
  /**
   * The braces wrap the value of MOBILE_NUMBER_PARAM, giving
   * "/retail-client-code/getByNumber/{mobileNumber}", a URI template variable filled in by name.
   * Referring to a constant declared further down is legal here because both are compile-time
   * constants.
   */
  public static final String GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER_API_ENDPOINT =
      "/retail-client-code/getByNumber/{" + ZoomDatastoreRestConstants.MOBILE_NUMBER_PARAM + "}";

  public static final String GET_RETAIL_CLIENT_CODE_BY_IS_LAST_MILE_QC_ENABLED_API_ENDPOINT =
      "/retail-client-code/last-mile-qc-enabled";

  public static final String ADD_ADDRESS_LAT_LONG_ENDPOINT = "/address/lat-long";

  public static final String GET_DETAILED_PINCODE_SERVICEABILITY_ENDPOINT =
      "/pincode-service/serviceability/filter-pincodes/details";

  public static final String MOBILE_NUMBER_PARAM = "mobileNumber";

  private ZoomDatastoreRestConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}

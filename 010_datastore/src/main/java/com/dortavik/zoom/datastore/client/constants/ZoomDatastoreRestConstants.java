/*
 * Holds path-variable names and datastore REST endpoint paths as constants. Endpoints with a path
 * variable are built with String.format from the matching param constant, so the brace placeholder
 * and the name stay in step.
 */
package com.dortavik.zoom.datastore.client.constants;

public final class ZoomDatastoreRestConstants {

  private ZoomDatastoreRestConstants() {
    // Throwing also stops reflective instantiation, not just ordinary construction.
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  //Constants related to Path variables
  public static final String MOBILE_NUMBER_PARAM = "mobileNumber";
  public static final String CODE_PARAM = "code";
  //Constants related to API endpoints
  public static final String GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER_API_ENDPOINT = String.format(
      "/retail-client-code/getByNumber/{%s}", MOBILE_NUMBER_PARAM);
  public static final String GET_RETAIL_CLIENT_CODE_BY_CODE_API_ENDPOINT = String.format(
      "/retail-client-code/getByCode/{%s}", CODE_PARAM);
  public static final String GET_RETAIL_CLIENT_CODE_BY_IS_LAST_MILE_QC_ENABLED_API_ENDPOINT
      = "/retail-client-code/last-mile-qc-enabled";
  public static final String ADD_ADDRESS_LAT_LONG_ENDPOINT
      = "/address/lat-long";
  public static final String GET_DETAILED_PINCODE_SERVICEABILITY_ENDPOINT = "/pincode-service/serviceability/filter-pincodes/details";
  public static final String SEARCH_REFERENCE_API_ENDPOINT = "/search-reference/{searchEntity}";
}

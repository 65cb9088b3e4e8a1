/*
 * String constants for datastore REST calls: an entity-type value, a timestamp key, query
 * parameter names for client code and for two category names, and a message for an absent
 * response.
 */
package com.dortavik.zoom.datastore.client.constants;

public final class DatastoreRestConstant {

  public static final String ADDRESS_LAT_LONG_ENTITY_TYPE_DELIVERY_CONSIGNMENT =
      "DELIVERY_CONSIGNMENT";
  public static final String TIMESTAMP = "timestamp";
  public static final String CLIENT_CODE_PARAM = "client_code";
  public static final String ODA_CATEGORY_NAME_PARAM = "oda_category_name";
  public static final String OPA_CATEGORY_NAME_PARAM = "opa_category_name";
  public static final String RESPONSE_NOT_PRESENT = "Response Not Present";
  /**
   * Throws even if reached through reflection, so no instance can ever exist.
   */
  private DatastoreRestConstant() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}

/*
 * Query parameter keys; ErrorCorrectionServiceImpl uses ENTITY_TYPE and ENTITY_ID for the count
 * request.
 */
package com.dortavik.zoom.error.correction.client.constants;

public class RestConstants {

  public static final String ENTITY_TYPE = "entityType";
  public static final String ENTITY_ID = "entityId";
  public static final String CNOTE = "cnote";
}

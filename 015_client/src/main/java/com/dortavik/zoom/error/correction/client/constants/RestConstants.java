/*
 * String keys for entity type, entity id, QC data id and cnote, kept in one place so every caller
 * uses the same spelling.
 */
package com.dortavik.zoom.error.correction.client.constants;

public class RestConstants {

  public static final String ENTITY_TYPE = "entityType";

  public static final String ENTITY_ID = "entityId";
  public static final String CONSIGNMENT_QC_DATA_ID = "consignmentQcDataId";
  public static final String CNOTE = "cnote";
}

/*
 * Map keys under which the client sends an entity's type and id.
 */
package com.dortavik.zoom.error.correction.client.constants;

public class ParamConstants {

  public static final String ENTITY_TYPE = "entity_type";
  public static final String ENTITY_ID = "entity_id";
}

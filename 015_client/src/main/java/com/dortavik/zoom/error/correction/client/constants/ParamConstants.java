/*
 * Defines two public string constants holding the literal names entityType and entityId.
 */
package com.dortavik.zoom.error.correction.client.constants;

public class ParamConstants {

    public static final String ENTITY_TYPE = "entityType";
    public static final String ENTITY_ID = "entityId";

}

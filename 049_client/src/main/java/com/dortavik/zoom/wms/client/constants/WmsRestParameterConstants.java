/*
 * Holds the string names of the request parameters for WMS REST calls in one class that cannot be
 * instantiated, so every caller uses the same spelling.
 */
package com.dortavik.zoom.wms.client.constants;

public final class WmsRestParameterConstants {
    public static final String USER_EMAIL_PARAM = "userEmail";
    public static final String ENTITY_ID = "entityId";
    public static final String ENTITY_TYPE = "entityType";
    public static final String LOCATION_CODE = "locationCode";

    private WmsRestParameterConstants() {

        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}

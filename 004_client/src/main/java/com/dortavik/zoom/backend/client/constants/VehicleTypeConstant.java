/*
 * Holds the default vehicle type strings, one general and one for DRS, in a class whose
 * constructor always throws.
 */
package com.dortavik.zoom.backend.client.constants;

public final class VehicleTypeConstant {
    private VehicleTypeConstant() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static final String DEFAULT_VEHICLE_TYPE = "FT_32";

    public static final String DEFAULT_DRS_VEHICLE_TYPE = "TATA_407";
}

/*
 * Vehicle property keys: maximum weight, maximum volume, and a conversion factor from 22 ft.
 */
package com.dortavik.zoom.common.enums;

public enum VehicleProperty {
    max_weight,
    max_volume,

    // other data
    conversion_factor_from_22_ft;
}

/*
 * The ways a discount can act: FLAT, PERCENT or CUSTOM_LANE_V1.
 */
package com.dortavik.zoom.billing.enums.Discount;

public enum DiscountActionType {
    FLAT,
    PERCENT,
    CUSTOM_LANE_V1;
}

/*
 * Kinds of lane custom discount action, either ABS or PERCENT.
 */
package com.dortavik.zoom.billing.enums.Discount;

public enum LaneCustomDiscountActionType {
    ABS, 
    PERCENT;
}

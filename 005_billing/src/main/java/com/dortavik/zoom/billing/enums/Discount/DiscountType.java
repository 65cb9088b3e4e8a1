/*
 * Classifies a discount as either BATCH or FLAT.
 */
package com.dortavik.zoom.billing.enums.Discount;

public enum DiscountType {
    BATCH, FLAT;
}

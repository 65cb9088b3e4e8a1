/*
 * Discount kinds, either a flat amount or a percentage.
 */
package com.dortavik.zoom.common.enums;

public enum DiscountType {
    FLAT,
    PERCENTAGE;

    public static DiscountType findByName(String name){
        for (DiscountType discountType : DiscountType.values()) {
            // Exact, case-sensitive match on the name; "flat" or null returns null.
            if (discountType.name().equals(name)) {
                return discountType;
            }
        }

        return null;
    }
}

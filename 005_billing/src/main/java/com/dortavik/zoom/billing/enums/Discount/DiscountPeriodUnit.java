/*
 * Calendar units a discount period can be measured in: monthly, weekly or daily.
 */
package com.dortavik.zoom.billing.enums.Discount;

public enum DiscountPeriodUnit {
    MONTHLY,
    WEEKLY,
    DAILY;
}

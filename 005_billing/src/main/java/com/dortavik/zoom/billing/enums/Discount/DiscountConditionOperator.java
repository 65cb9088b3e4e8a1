/*
 * Comparison operators a discount condition can use, from ordering tests to equality checks.
 */
package com.dortavik.zoom.billing.enums.Discount;

public enum DiscountConditionOperator {
    GREATER_THAN,
    GREATER_THAN_EQUALS,
    LESS_THAN,
    LESS_THAN_EQUALS,
    BETWEEN,
    EQUALS,
    NOT_EQUALS;
}

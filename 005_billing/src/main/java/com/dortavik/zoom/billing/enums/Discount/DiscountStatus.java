/*
 * Statuses a discount can hold, with two pending states beside active, expired, discarded and
 * failed.
 */
package com.dortavik.zoom.billing.enums.Discount;

public enum DiscountStatus {
    ACTIVE, EXPIRED, DISCARDED, FAILED, PENDING, PENDING_DISCARDED;

}

/*
 * Payment state, either pending or completed.
 */
package com.dortavik.zoom.common.enums;

public enum PaymentStatus {
    PENDING,
    COMPLETED
}

/*
 * The two outcomes a payment result can report: success or failure.
 */
package com.dortavik.zoom.common.enums;

public enum PayTMPaymentStatus {
    SUCCESS,
    FAILURE
}

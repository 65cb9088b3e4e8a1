/*
 * Outcomes a custom response can report about a CN and its payment.
 */
package com.dortavik.zoom.common.enums;

public enum CustomResponseStatus {
    NOT_VALID_CN,
    NOT_RETAIL_CN,
    RETAIL_NOT_TO_PAY_CN,
    PAYMENT_NOT_DONE,
    PAYMENT_DONE
}

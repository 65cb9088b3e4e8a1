/*
 * Lists the states an online payment can be in, with no attached data.
 */
package com.dortavik.zoom.common.enums.payment;

public enum OnlinePaymentStatus
{
    INITIATED,
    COMPLETED,
    EXPIRED,
    FAILED,
    CANCELLED
}

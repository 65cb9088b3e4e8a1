/*
 * Shared message texts for billing log lines and error reports.
 */
package com.dortavik.zoom.billing.utils;

public final class LogStringConstants {

    /**
     * The {} placeholder takes one logging argument.
     */
    public static final String INFO_RATE_LIMITS_CALCULATED = "Rate limits calculated: {}";
    public static final String ERROR_COMM_TO_INVOICING_FAILED = "Error communicating with Invoicing module.";
    public static final String ERROR_CFT_CAN_NOT_BE_NULL = "Cft value cannot be null";
    /**
     * The trailing space lets callers append the contract subject directly.
     */
    public static final String ERROR_NO_ACTIVE_CONTRACT_FOUND_FOR = "No Active contract found for ";
    
    private LogStringConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}

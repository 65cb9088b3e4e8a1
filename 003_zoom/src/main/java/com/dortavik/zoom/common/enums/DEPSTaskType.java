/*
 * Task kinds under DEPS: loading, unloading, stock check, return scan and handover.
 */
package com.dortavik.zoom.common.enums;

public enum DEPSTaskType {
    LOADING,
    UNLOADING,
    STOCK_CHECK,
    RETURN_SCAN,
    HANDOVER
}

/*
 * Task kinds: loading, unloading, return scan, stock check and handover.
 */
package com.dortavik.zoom.common.enums;

public enum TaskType {
    LOADING,
    UNLOADING,
    RETURN_SCAN,
    STOCK_CHECK,
    HANDOVER
}

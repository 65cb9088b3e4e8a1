/*
 * QC state of a consignment, either pending or completed.
 */
package com.dortavik.zoom.common.enums;

public enum ConsignmentQcStatus {
    PENDING,
    COMPLETED
}

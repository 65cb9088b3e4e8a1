/*
 * Request states: pending, approved or rejected.
 */
package com.dortavik.zoom.common.enums;

public enum RequestStatus {
    PENDING,
    APPROVED,
    REJECTED
}

/*
 * Two-value status used by ZoomTicketUserDto.
 */
package com.dortavik.zoom.backend.client.enums;

public enum OperationalStatus {
    ACTIVE, INACTIVE
}

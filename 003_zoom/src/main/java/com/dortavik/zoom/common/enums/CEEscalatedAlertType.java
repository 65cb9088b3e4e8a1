/*
 * Separates escalated alerts into pickup and delivery ones.
 */
package com.dortavik.zoom.common.enums;

public enum CEEscalatedAlertType {
    PICKUP,
    DELIVERY
}

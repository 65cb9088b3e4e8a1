/*
 * States of a delivery handover: created, in progress, closed or discarded.
 */
package com.dortavik.zoom.common.enums;

public enum DeliveryHandoverStatus {
    CREATED,
    IN_PROGRESS,
    CLOSED,
    DISCARDED
}

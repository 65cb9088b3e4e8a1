/*
 * Names the retail events that raise a notification.
 */
package com.dortavik.zoom.common.enums;

public enum RetailNotificationType {
    CN_CREATION, CN_UPDATE, DRS_DISPATCH, CN_COLLECTION, HANDOVER
}

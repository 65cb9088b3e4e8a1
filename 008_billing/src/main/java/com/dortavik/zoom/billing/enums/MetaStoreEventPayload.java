/*
 * Single payload type for meta-store events, the diesel master payload.
 */
package com.dortavik.zoom.billing.enums;

public enum MetaStoreEventPayload {
    DIESEL_MASTER_PAYLOAD,
}

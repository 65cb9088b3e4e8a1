package com.dortavik.zoom.wms.client.enums;

/**
 * Only NEW through CLOSED carry group comments; values from LOADED down have none.
 */
public enum AssetStatus {
	// Status For OU Bay
	NEW,
	RECEIVED_AT_OU,
	// In Transit
	IN_USE,
	// Used and Closed
	CLOSED,
	LOADED,
	UNLOADED,
	SHORTAGE,
	EXCESS,
	NA
}

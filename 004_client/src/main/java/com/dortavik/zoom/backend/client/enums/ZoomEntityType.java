/*
 * Five entity type constants, from CONSIGNMENT through DRS, with no behaviour.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ZoomEntityType {
	CONSIGNMENT, PICKUP, DEPOSIT_SLIP, VEHICLE, DRS
}

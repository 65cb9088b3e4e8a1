/*
 * Three client user roles, ADMIN, CONSIGNOR and CONSIGNEE, as plain constants.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ClientUserRole {
	ADMIN, CONSIGNOR, CONSIGNEE
}

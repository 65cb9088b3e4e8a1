/*
 * Four client integration type constants, UNKNOWN among them, with no fields or behaviour.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ClientIntegrationClientType {
	CORPORATE_CLIENT, BUSINESS_FRANCHISE, RETAIL, UNKNOWN
}

/*
 * Two-state operational status, where each value is a bare constant without fields.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ZoomOperationalStatus {
	ACTIVE, INACTIVE;
}

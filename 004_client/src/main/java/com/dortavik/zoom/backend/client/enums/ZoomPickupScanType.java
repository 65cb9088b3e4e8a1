/*
 * Three pickup scan modes, NONE included, declared without fields or methods.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ZoomPickupScanType {
	SCAN, SCAN_AND_PRINT, NONE;
}

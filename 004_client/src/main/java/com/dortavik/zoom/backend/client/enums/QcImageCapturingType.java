/*
 * Three QC image capturing settings, with OPTIONAL alongside ENABLED and DISABLED.
 */
package com.dortavik.zoom.backend.client.enums;

public enum QcImageCapturingType {
	ENABLED, DISABLED, OPTIONAL
}

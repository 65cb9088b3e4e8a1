/*
 * Three ZoomPodType values, CLEAN, UNCLEAN and INCORRECT, carrying no data.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ZoomPodType {
	CLEAN, UNCLEAN, INCORRECT
}

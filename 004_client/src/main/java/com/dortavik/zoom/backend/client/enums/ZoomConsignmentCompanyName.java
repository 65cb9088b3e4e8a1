package com.dortavik.zoom.backend.client.enums;

/**
 * Constant order fixes ordinal(): DORTAVIK is 0 and SHIPX is 1.
 */
public enum ZoomConsignmentCompanyName {
	DORTAVIK,
	SHIPX
}

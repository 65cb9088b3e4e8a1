package com.dortavik.zoom.backend.client.enums;

/**
 * DORTAVIK here is distinct from ZoomConsignmentCompanyName.DORTAVIK despite the shared name.
 */
public enum ZoomOrganizationType {
	DORTAVIK, BF, BP, DF;
}

/*
 * Three service category constants, whose ordinal() follows declaration order, starting at NORMAL.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ServiceCategory {
	NORMAL, PREMIUM, AIR
}

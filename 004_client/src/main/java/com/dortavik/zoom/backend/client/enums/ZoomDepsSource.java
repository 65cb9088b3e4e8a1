/*
 * Single-constant enum, so TRIP_LOADING_SPLIT is the only value it can hold.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ZoomDepsSource {
	TRIP_LOADING_SPLIT
}

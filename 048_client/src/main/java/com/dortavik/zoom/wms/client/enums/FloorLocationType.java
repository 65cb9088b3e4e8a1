/*
 * Names the four kinds of floor location, from zone to cross-dock task.
 */
package com.dortavik.zoom.wms.client.enums;

public enum FloorLocationType {
	ZONE,
	LANE,
	CELL,
	CROSS_DOCK_TASK
}

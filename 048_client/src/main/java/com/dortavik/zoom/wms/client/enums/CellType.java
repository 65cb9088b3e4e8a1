/*
 * Enumerates the three kinds of cell: RACK, NORMAL and ODC.
 */
package com.dortavik.zoom.wms.client.enums;

public enum CellType {
	RACK,
	NORMAL,
	ODC
}

/*
 * Enumerates the entity kinds a task can target, and groups two subsets: the trip-linked kinds and
 * those listed for box audit with SFM disabled.
 */
package com.dortavik.zoom.wms.client.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

public enum TaskEntityType {
	TRIP,
	PRS,
	DRS,
	ZONE,
	LANE,
	CELL,
	NEXT_OU,
	NEXT_CLUSTER,
	PINCODE,
	CN_LAST_DIGIT,
	CNOTE,
	BARCODE;

	public static final Set<TaskEntityType> TRIP_LINKED_ENTITY_TYPES = ImmutableSet.of(TRIP, PRS, DRS);

	/**
	 * An immutable list, so it keeps this order and callers cannot change it.
	 */
	public static final List<TaskEntityType> SFM_DISABLED_BOX_AUDIT_ENTITY_TYPES = ImmutableList.of(NEXT_OU,
																									NEXT_CLUSTER,
																									PINCODE,
																									CN_LAST_DIGIT,
																									CNOTE);
}

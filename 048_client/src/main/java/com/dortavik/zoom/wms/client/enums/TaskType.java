/*
 * Enumerates the warehouse task types and groups them into fixed sets by how a task is handled.
 * Several sets are unions of sets declared above them, so they depend on that order, because
 * static fields initialise top to bottom. UNLOADING_IN_LOADING sits in both the loading-related
 * and the unloading sets.
 */
package com.dortavik.zoom.wms.client.enums;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TaskType {
	LOADING,
	UNLOADING,
	RETURN_SCAN,
	UNLOADING_IN_LOADING,
	RTO_FORWARD,
	RTO_REVERSE,
	LOCATION_TAGGING,
	BOX_AUDIT,
	BOX_MOVEMENT;

	public static final Set<TaskType> BASIC_UNLOADING_TASK_TYPES = ImmutableSet.of(UNLOADING, RETURN_SCAN);

	public static final Set<TaskType> LOADING_RELATED_TASK_TYPES = ImmutableSet.of(LOADING, UNLOADING_IN_LOADING);

	/**
	 * Yields UNLOADING, RETURN_SCAN and UNLOADING_IN_LOADING.
	 */
	public static final Set<TaskType> ALL_UNLOADING_TASK_TYPES = ImmutableSet.copyOf(Stream.concat(
		BASIC_UNLOADING_TASK_TYPES.stream(),
		Stream.of(UNLOADING_IN_LOADING)).collect(Collectors.toSet()));

	/**
	 * All three unloading types plus BOX_AUDIT.
	 */
	public static final Set<TaskType> BOX_MOVEMENT_PARENT_TASK_TYPES = ImmutableSet.copyOf(Stream.concat(
		ALL_UNLOADING_TASK_TYPES.stream(),
		Stream.of(BOX_AUDIT)).collect(Collectors.toSet()));

	public static final Set<TaskType> PARENT_TASK_TYPES_TO_UPDATE_CHILD = ImmutableSet.of(LOADING, RTO_FORWARD);

	public static final Set<TaskType> TRIP_LINKED_TASK_TYPES = ImmutableSet.of(LOADING,
																			   UNLOADING,
																			   RETURN_SCAN,
																			   UNLOADING_IN_LOADING);

	public static final Set<TaskType> RTO_TASK_TYPES = ImmutableSet.of(RTO_FORWARD, RTO_REVERSE);

	public static final Set<TaskType> TASK_TYPES_WITH_ALL_DETAILS_IN_TASK_SYNC = ImmutableSet.of(
		UNLOADING_IN_LOADING,
		BOX_MOVEMENT);

	public static final Set<TaskType> TASK_TYPES_WITHOUT_DEPS = ImmutableSet.of(LOCATION_TAGGING,
																				BOX_MOVEMENT,
																				UNLOADING_IN_LOADING);

	public static final Set<TaskType> SHORTAGE_BLOCKED_TASK_TYPES = ImmutableSet.of(LOADING,
																					UNLOADING_IN_LOADING,
																					RTO_FORWARD,
																					RTO_REVERSE);

	/**
	 * Union of the trip-linked and RTO types: six types, leaving out LOCATION_TAGGING, BOX_AUDIT
	 * and BOX_MOVEMENT.
	 */
	public static final Set<TaskType> TASK_TYPES_WITH_UNIQUE_TASK_IDENTIFIER = ImmutableSet.copyOf(
		Stream.of(TRIP_LINKED_TASK_TYPES, RTO_TASK_TYPES).flatMap(Collection::stream).collect(Collectors.toSet())
	);
}

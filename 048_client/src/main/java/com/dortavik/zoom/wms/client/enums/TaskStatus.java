/*
 * Defines the task lifecycle statuses and three nested groupings, each built from the one before
 * it.
 */
package com.dortavik.zoom.wms.client.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TaskStatus {
	UNASSIGNED,
	ASSIGNED,
	OPEN,
	PAUSED,
	IN_PROGRESS,
	CLOSED;

	public static final Set<TaskStatus> PERFORMABLE_TASK_STATUSES = ImmutableSet.of(OPEN, PAUSED, IN_PROGRESS);

	/**
	 * Performable statuses plus ASSIGNED, in the order OPEN, PAUSED, IN_PROGRESS, ASSIGNED; it
	 * reads PERFORMABLE_TASK_STATUSES, so that field must stay declared above, since static fields
	 * initialise top to bottom.
	 */
	public static final List<TaskStatus> USER_ACTIVE_TASK_STATUS_LIST = ImmutableList.copyOf(Stream.concat(
		PERFORMABLE_TASK_STATUSES.stream(),
		Stream.of(ASSIGNED)).collect(Collectors.toList()));

	/**
	 * Adds UNASSIGNED, so every status except CLOSED counts as active.
	 */
	public static final List<TaskStatus> ACTIVE_TASK_STATUS_LIST = ImmutableList.copyOf(Stream.concat(
		USER_ACTIVE_TASK_STATUS_LIST.stream(),
		Stream.of(UNASSIGNED)).collect(Collectors.toList()));

}

/*
 * Enumerates the task user roles; OA_USER_TYPES groups both OA variants.
 */
package com.dortavik.zoom.wms.client.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum TaskUserType {
	PA,
	OA,
	OA_SCANNER;

	public static final List<TaskUserType> OA_USER_TYPES = ImmutableList.of(OA, OA_SCANNER);

}

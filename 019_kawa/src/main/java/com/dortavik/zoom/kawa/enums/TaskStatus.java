/*
 * Outcomes recorded for each consumed message: first attempt or retry, succeeded or failed.
 */
package com.dortavik.zoom.kawa.enums;

public enum TaskStatus {
	SUCCESS,
	FAILURE,
	SUCCESS_ON_RETRY,
	FAILURE_ON_RETRY;
}

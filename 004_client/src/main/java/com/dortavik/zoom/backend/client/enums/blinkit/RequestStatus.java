/*
 * Five request status constants, with CLIENT_REQUESTED and EXPIRED besides IN_PROGRESS, SUCCESS
 * and FAILURE.
 */
package com.dortavik.zoom.backend.client.enums.blinkit;

public enum RequestStatus {
	IN_PROGRESS, SUCCESS, FAILURE, CLIENT_REQUESTED, EXPIRED
}

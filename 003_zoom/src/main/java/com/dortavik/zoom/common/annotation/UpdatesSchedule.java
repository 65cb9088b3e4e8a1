/*
 * Marker annotation with no members and default class retention, so runtime reflection cannot see
 * it.
 */
package com.dortavik.zoom.common.annotation;

public @interface UpdatesSchedule {
}

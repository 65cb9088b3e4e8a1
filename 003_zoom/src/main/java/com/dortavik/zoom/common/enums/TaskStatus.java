/*
 * Task states, from open, paused and in progress to several closed and completed variants.
 */
package com.dortavik.zoom.common.enums;

public enum TaskStatus {
    OPEN,
    PAUSED,
    IN_PROGRESS,
    CLOSED,
    COMPLETED,
    SUBMITTED,
    CLOSED_INCOMPLETE,
    CLOSED_COMPLETE
}

/*
 * Whether DEPS creation is still pending or has completed.
 */
package com.dortavik.zoom.common.enums;

public enum DepsCreationStatus {
    PENDING,
    COMPLETED
}

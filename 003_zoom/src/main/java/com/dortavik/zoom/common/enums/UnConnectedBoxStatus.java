/*
 * Status for unconnected boxes; unconnected is its only value.
 */
package com.dortavik.zoom.common.enums;

public enum UnConnectedBoxStatus {
    UNCONNECTED
}

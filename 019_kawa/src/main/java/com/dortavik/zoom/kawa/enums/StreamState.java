/*
 * Three plain constants naming a stream's state, carrying no fields or behaviour.
 */
package com.dortavik.zoom.kawa.enums;

public enum  StreamState {
    RUNNING,
    RELEASE_IN_PROGRESS,
    ERROR
}

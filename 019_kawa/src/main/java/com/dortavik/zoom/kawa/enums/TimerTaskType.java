/*
 * Kinds of timer task; error retry is the only kind declared.
 */
package com.dortavik.zoom.kawa.enums;

public enum TimerTaskType {
    ERROR_RETRY
}

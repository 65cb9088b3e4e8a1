/*
 * QC kinds: a measurement or a re-check.
 */
package com.dortavik.zoom.common.enums;

public enum QcType {
    MEASUREMENT,
    RE_CHECK
}

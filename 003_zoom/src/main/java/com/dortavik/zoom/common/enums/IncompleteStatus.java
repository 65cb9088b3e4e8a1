/*
 * A yes-or-no flag for whether something is incomplete.
 */
package com.dortavik.zoom.common.enums;

public enum IncompleteStatus {
    NO,
    YES
}

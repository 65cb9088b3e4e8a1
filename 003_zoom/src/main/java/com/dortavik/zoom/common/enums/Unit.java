/*
 * Units of measure: IN or CM.
 */
package com.dortavik.zoom.common.enums;

public enum Unit {
    IN,
    CM
}

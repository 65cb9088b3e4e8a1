package com.dortavik.zoom.util.commons.enums;

/**
 * Dimension units; callers in MeasurementUtils handle null differently.
 */
public enum Unit {
   IN, // INCHES
   CM; // CENTIMETERS
}

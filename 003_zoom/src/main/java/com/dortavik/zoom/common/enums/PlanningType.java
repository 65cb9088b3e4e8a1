/*
 * Marks whether planning was done automatically or by hand.
 */
package com.dortavik.zoom.common.enums;

public enum PlanningType {
  AUTO,
  MANUAL
}

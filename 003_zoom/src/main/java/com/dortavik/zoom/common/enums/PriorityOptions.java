/*
 * Three priority levels, declared from high to low.
 */
package com.dortavik.zoom.common.enums;

public enum PriorityOptions {
  HIGH, MEDIUM, LOW
}

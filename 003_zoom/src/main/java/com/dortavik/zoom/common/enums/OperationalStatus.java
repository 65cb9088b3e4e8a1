/*
 * Whether an entity is active or inactive in operation.
 */
package com.dortavik.zoom.common.enums;

public enum OperationalStatus {
  ACTIVE, INACTIVE
}

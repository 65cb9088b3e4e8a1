/*
 * Pickup outcomes split by stage, reaching or completing, and by success or failure.
 */
package com.dortavik.zoom.common.enums;

public enum PickupActionType {
  FAILED_REACH, SUCCESSFUL_REACH, FAILED_COMPLETE, SUCCESSFUL_COMPLETE
}

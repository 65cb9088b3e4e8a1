/*
 * Declares six fixed display states, from CREATED through COMPLETED_WITH_DEPS.
 */
package com.dortavik.zoom.wms.client.enums;

public enum ActionableTaskDisplayStatus {
  CREATED, ASSIGNED, OPEN, IN_PROGRESS, COMPLETED, COMPLETED_WITH_DEPS
}

/*
 * States a policy event can be in: consumed, pending or cancelled.
 */
package com.dortavik.zoom.billing.enums;

public enum PolicyEventStatus {
  CONSUMED,
  PENDING,
  CANCELLED  ;
}

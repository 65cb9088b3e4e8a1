/*
 * The two values that OndcCancelOrderResponseDto.action can hold.
 */
package com.dortavik.zoom.backend.client.enums;

public enum OrderCancellationAction {
  CANCELLED, RTO_INITIATED

}

/*
 * Message naming a booking id and service type to invalidate.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InvoiceInvalidatePayload extends BaseMessage {
  private Long cnBookId;
  private String serviceType;
  /**
   * Boxed, so it is null unless a setter assigns it.
   */
  private Boolean failIfNotFound;
}

/*
 * Acknowledgement message that lists booking ids, an invoice number, a status and a service type.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class InvoiceCreationAckPayload extends BaseMessage {

  private String serviceType;
  private List<String> cnBookIds;
  private String invoiceNumber;
  private String cnBookStatus;
  private Boolean triggerDiscountLogs;

}

/*
 * Holds one consignment's header row for a passbook view: client, cnote, status, weights, route
 * and pincodes, invoice value, payment details, and consignor and consignee contacts.
 */
package com.dortavik.zoom.common.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * No constructor annotations are present, so the implicit no-args constructor plus setters is the
 * only way to build an instance.
 */
@Getter
@Setter
@ToString
public class PassbookConsignmentHeadersDTO {
  private String client;
  private Long clientId;
  private String cnote;
  private String status;
  private Double actualWeight;
  private Double chargedWeight;
  private String from;
  private String to;
  private String fromPincode;
  private String toPincode;
  private Double invoiceValue;
  /**
   * These three values are stored as Long, not as a date type.
   */
  private Long createdAt;
  private Long cpd;
  private Long actualDeliveryDate;
  private String paymentType;
  private Double paymentAmount;
  private String consignorName;
  private String consignorAddress;
  private String consigneeName;
  private String consigneeAddress;
}

/*
 * Carries one flattened consignment row for cashbook views: consignment, client, consignor and
 * pickup-person details, weight, amounts, status text and timestamps, all as boxed values so any
 * column can be null.
 */
package com.dortavik.zoom.common.model;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The all-args constructor takes its 20 values in field declaration order, and the names listed
 * here follow that same order, so a constructor-based result mapping must supply columns in
 * exactly this sequence; adding or moving a field changes the constructor signature.
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "cnote", "status",
    "clientCode", "clientName", "consignorPhone", "consignorName", "pickupById", "pickupByPhone",
    "pickupByName", "chargedWeight", "bookingDateTime", "amount", "agreedAmount",
    "consignmentStatus", "deliveryDateTime", "createdAt", "qcCheckNeeded", "completionStatus",
    "reason"})))
@NoArgsConstructor
@ToString
public class CashbookConsignmentLite {

  @Getter
  @Setter
  private Long id;

  @Getter
  @Setter
  private String cnote;

  @Getter
  @Setter
  private String status;

  @Getter
  @Setter
  private String clientCode;

  @Getter
  @Setter
  private String clientName;

  @Getter
  @Setter
  private String consignorPhone;

  @Getter
  @Setter
  private String consignorName;

  @Getter
  @Setter
  private Long pickupById;

  @Getter
  @Setter
  private String pickupByPhone;

  @Getter
  @Setter
  private String pickupByName;

  @Getter
  @Setter
  private Double chargedWeight;

  @Getter
  @Setter
  private Long bookingDateTime;

  @Getter
  @Setter
  private Double amount;

  @Getter
  @Setter
  private Double agreedAmount;

  @Getter
  @Setter
  private String consignmentStatus;

  @Getter
  @Setter
  private Long deliveryDateTime;

  @Getter
  @Setter
  private Long createdAt;

  // A Boolean rather than boolean, so callers must check for null before using it in a condition.
  @Getter
  @Setter
  private Boolean qcCheckNeeded;

  @Getter
  @Setter
  private String completionStatus;

  @Getter
  @Setter
  private String reason;
}

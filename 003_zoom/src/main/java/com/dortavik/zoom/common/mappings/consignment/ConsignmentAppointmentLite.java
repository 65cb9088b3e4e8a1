/*
 * Flat value holder for a consignment together with its client, hub, branch and appointment
 * details. Lombok generates a constructor taking every field, plus a getter and setter for each
 * field.
 */
package com.dortavik.zoom.common.mappings.consignment;

import java.math.BigInteger;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * The generated constructor takes the fields in declaration order, so reordering or inserting a
 * field changes the parameter order and breaks positional callers.
 */
@AllArgsConstructor
@Setter
@Getter
public class ConsignmentAppointmentLite {
  private BigInteger id;
  private String cnote;
  private String status;
  private String clientCode;
  private String clientName;
  private Boolean isClientDacc;
  private String consignmentPriorityDecision;
  private String consigneeName;
  private String consigneePhone;
  private String consigneeAddress;
  private String consignorName;
  private String consignorPhone;
  private String consignorAddress;
  private BigInteger fromHubId;
  private String fromHub;
  private String fromHubName;
  private BigInteger fromBranchId;
  private String fromBranch;
  private BigInteger toHubId;
  private String toHub;
  private String toHubName;
  private BigInteger toBranchId;
  private String toBranch;
  private BigInteger currentLocationId;
  private String currentOUCode;
  /**
   * Times are held as BigInteger numbers rather than date types, so callers convert them
   * themselves.
   */
  private BigInteger bookingDateTime;
  private BigInteger promisedDeliveryDateTime;
  private BigInteger internalPromisedDeliveryDateTime;
  private String serviceType;
  private BigInteger appointmentRecordId;
  private String appointmentId;
  private BigInteger appointmentTime;
  private String appointmentStatus;
  private String deliveryType;
  private String deliveryClient;
  /**
   * This flag is a BigInteger, while isClientDacc is a Boolean and isEpodApplicable is a String,
   * so each flag is read differently.
   */
  private BigInteger isConsignmentDacc;
  private BigInteger appointmentCreationTime;
  private String isEpodApplicable;
}

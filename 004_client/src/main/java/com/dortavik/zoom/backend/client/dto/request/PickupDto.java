package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.enums.ZoomPaymentMode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A pickup request as the backend creates, updates and returns it: where and when to pick up, how
 * many boxes, and whom to contact.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class PickupDto {

  private Long id;

  private Long clientAddressId;

  private Long clientId;

  private Integer numberOfBoxes;

  private String weightRange;

  private Double volume;

  private Long locationId;

  private String pickupTimeSlot;

  private String pickupStatus;

  private String remarks;

  private String displayName;

  private String detailedAddress;

  private String pincode;

  private String contactPerson;

  private String contactNumber;

  private String contactEmail;

  private ZoomPaymentMode paymentMode;

  private Boolean isDrop;
}

/*
 * Lombok DTO with a builder and both constructors; ZoomRetailService takes it to get billing
 * details and pricing limits. All fields are boxed or object types, so unset ones stay null.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ZoomCnoteType;
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A consignment as the backend creates, updates, completes and returns it: its note, client, route,
 * parties, boxes, weight and value, status and payment details.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ZoomConsignmentDto {

  private Long id;

  private String cnote;

  private String clientCode;

  private Long clientId;

  private String clientShipmentCode;

  private String fromPinCode;

  private String toPinCode;

  private String consignorName;

  private String consignorAddress;

  private String consignorPhone;

  private String consigneeName;

  private String consigneeAddress;

  private String consigneePhone;

  private Integer totalBoxes;

  /**
   * Weight and actualWeight are held in separate fields, so both can be set at once.
   */
  private Double weight;

  private Double actualWeight;

  private Double volume;

  private Double value;

  private String contents;

  /**
   * Typed by ZoomCnoteType, as status is by ZoomConsignmentStatus, unlike serviceType, which is a
   * plain string.
   */
  private ZoomCnoteType cnoteType;

  private String serviceType;

  private ZoomConsignmentStatus status;

  private Long pickupId;

  private Long organizationId;

  /**
   * Nested payment details, the same DTO that getBillingDetails returns.
   */
  private PaymentDetailsDto paymentDetailsDTO;
}

/*
 * Carries one consignment note's billing record: route and pincodes, weights and box count, each
 * freight charge and tax line, payment, the two parties, liability and the linked booking. Lombok
 * generates accessors, toString, a builder and both constructors, so the class holds no logic of
 * its own.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's builder needs an all-args constructor whenever a no-args one is also declared, so both
 * constructor annotations stay together.
 */
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CNoteMisDTO {

  private String cnote;

  private String status;

  private Long createdAt;

  private String fromPincode;

  private String fromLocation;

  private String toPincode;

  private String toLocation;

  private String toPincodeServicability;

  private String client;

  private Double routeRate;

  private Double weight;

  private Integer boxes;

  private Double volume;

  private Double actualWeight;

  private Double chargedWeight;

  private Double basicFreight;

  private Double waybill;

  private Double surcharge;

  private Double oda;

  private Double fov;

  private Double fsc;

  private Double additionalHandlingCharges;

  private Double fod;

  /**
   * All fields are wrapper types, so an unset value is null, and unboxing it into a primitive
   * throws NullPointerException.
   */
  private Boolean appointmentDelivery;

  private Double appointmentDeliveryCharges;

  private Boolean codDod;

  private Double codDodCharges;

  private Double mallDeliveryCharges;

  private Double processingCharges;

  private Double sundayDeliveryCharges;

  private Double greenTax;

  /**
   * Nothing here computes or checks this total against the charge and tax fields; whoever fills
   * the object must keep them consistent.
   */
  private Double totalAmount;

  private Double invoiceAmount;

  private String cnType;

  private String paymentType;

  private Double paymentAmount;

  private Long deliveryDate;

  private Long cpd;

  private String consignorName;

  private String consignorAddress;

  private String consigneeName;

  private String consigneeAddress;

  private ConsignmentLiability consignmentLiability;

  private String prqNumber;

  private Double igst;

  private Double sgst;

  private Double cgst;

  private Double ugst;

  /**
   * The generated toString also prints this nested object through its own toString.
   */
  private ConsignmentBookDTO consignmentBookDTO;
}

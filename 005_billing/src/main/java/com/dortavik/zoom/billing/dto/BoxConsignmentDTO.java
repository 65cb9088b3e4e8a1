/*
 * Mutable data holder for one consignment with its parties, routing codes, weights, value, status
 * flags, timestamps and a list of box groups. Lombok generates the accessors, toString,
 * constructors and builder, so the class has no hand-written logic.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.ODACategory;
import com.dortavik.zoom.billing.enums.ZoomChargeBasis;
import com.dortavik.zoom.billing.enums.ZoomEventName;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class BoxConsignmentDTO {

  private String clientCode;
  private String serviceType;
  private String retailType;
  private String cnote;
  private String paymentMode;
  private String zoomMicroMarketCode;
  private String tan;
  private String consignorName;
  private String consigneeName;
  private String clientGstIn;
  private String clientPan;
  private String consignorAddress;
  private String consigneeAddress;
  private String consignorContact;
  private String consigneeContact;
  private String fromPcCode;
  private String toPcCode;
  private String fromBranchCode;
  private String toBranchCode;
  private String fromPincode;
  private String toPincode;
  private ODACategory deliveryOdaCategory;
  /**
   * Each entry describes a group of identical boxes, giving per-box volume and weight and how many
   * such boxes there are.
   */
  private List<BoxDetailsDTO> boxDetailsDTOList;
  private BigDecimal actualWeight;
  private BigDecimal customerInvoiceValue;
  private ConsignmentStatus consignmentStatus;
  private ConsignmentLiability consignmentLiability;
  /**
   * Boxed Boolean and Long fields default to null, so an unset flag or timestamp is distinct from
   * false or zero.
   */
  private Boolean isFragile;
  private Boolean mallDeliveryFulfilled;
  private Long bookingTimestamp;
  private Long creationTimestamp;
  private Long pickupTimestamp;
  private Long clientPromisedDeliveryTimestamp;
  private Long completionTimestamp;
  private Boolean estimate;
  private Boolean codDodApplicable;
  private Boolean appointmentDeliveryApplicable;
  private String discountCode;
  private ZoomChargeBasis zoomChargeBasis;
  private String contents;
  private ZoomEventName eventName;

  /**
   * Static nested class with only getters and setters, so instances are filled via setters after
   * default construction.
   */
  @Getter
  @Setter
  public static class BoxDetailsDTO {

    private String identifier;
    private BigDecimal voulmePerBox;
    private BigDecimal weightPerBox;
    private Integer numberOfBoxes;
  }
}

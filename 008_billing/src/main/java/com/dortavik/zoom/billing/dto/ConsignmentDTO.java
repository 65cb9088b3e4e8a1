/*
 * A mutable data carrier that holds one consignment's billing inputs: client codes, parties,
 * route, weights, timestamps, delivery-condition flags, document details, ODA/OPA categories and
 * nested activity, volume and bill-to payloads. Lombok generates the accessors, builder and both
 * constructors. The only hand-written logic is the pair of deliveryOdaCategory setters, which both
 * store the category as a String.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.DocumentType;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.ODACategory;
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
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentDTO {

  private Long zoomClientId;

  /**
   * Still generated into the builder, getter and setter, so callers can populate it alongside
   * zoomClientCode and cmsClientCode.
   */
  @Deprecated
  private String clientCode;
  private String zoomClientCode;
  private String cmsClientCode;

  private String serviceType;
  private String serviceCategory;
  private CnoteType cnoteType;
  private CNMovementType cnMovementType;
  private String cnote;
  private String referenceCnote;

  /**
   * The Boolean wrapper flags are three-valued: a builder or no-args construction leaves unset
   * ones null, not false, so readers must handle null before unboxing.
   */
  private Boolean crossedSourceCluster;
  private Boolean rtoBillingFlag;
  private String bfClientName;
  private String retailType;

  private String consignorName;
  private String consigneeName;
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

  private String originCity;
  private String destinationCity;

  private BigDecimal actualWeight;

  private BigDecimal volume;

  private Integer boxes;

  private Integer odcBoxes;

  private BigDecimal odcActualWeight;

  private BigDecimal customerInvoiceValue;

  private ConsignmentStatus consignmentStatus;
  private ConsignmentLiability consignmentLiability;

  private Boolean isFragile;
  private Boolean mallDeliveryFulfilled;

  private Boolean canteenDeliveryFulfilled;

  private Boolean sezDeliveryFulfilled;
  private Boolean governmentCompoundDeliveryFulfilled;
  private Boolean railwayDeliveryFulfilled;

  private Integer pickupFloor;
  private Integer deliveryFloor;

  private Integer deliveryAttempt;

  private Boolean isAppointmentDelivery;
  private Boolean isPlantDelivery;
  private Boolean codDodApplicable;

  private Long bookingTimestamp;

  private Long creationTimestamp;

  private Long deliveryTimestamp;

  private Long appointmentTimestamp;

  private Long pickupTimestamp;

  private Long clientPromisedDeliveryTimestamp;

  private Long completionTimestamp;

  private String actionTakenBy;

  private GreenTaxApplicableCity pickupCityType;
  private GreenTaxApplicableCity deliveryCityType;

  private String fromStateIsoCode;
  private String toStateIsoCode;

  // document details
  private String documentId;
  private DocumentType documentType;
  private String documentDescription;
  private String documentUrl;
  private String documentStatus;
  private Long documentUploadedTimestamp;
  private Boolean uploadedByPodCell;

  private Boolean fodApplicable;
  private String customerInvoiceNumber;
  private String discountCode;

  private ZoomEventName eventName;
  private String contents;
  private String paymentMode;

  @Deprecated
  private String oldOdaType;

  @Deprecated
  private String newOdaType;

  /**
   * Held as a String even though one setter accepts ODACategory, so a value set through either
   * overload reads back through the same getter.
   */
  @Deprecated
  private String deliveryOdaCategory;

  @Deprecated
  private String opaCategory;

  private String odaServiceabilityCategory;
  private String opaServiceabilityCategory;

  private Integer odaChargeBucket;
  private Integer opaChargeBucket;

  private Boolean holidayPickupFulfilled;
  private Boolean holidayDeliveryFulfilled;

  private Boolean liquidHandlingFulfilled;

  private Boolean hazardousMaterialHandlingFulfilled;

  private Boolean bdSurchargeApplicable;

  private Boolean daccApplicable;

  private Boolean addressExcludedForPolicy;

  private Long demurrageStartTime;
  private Long demurrageEndTime;

  private String demurrageOuCode;

  private List<FieldActivityInstanceDetailDTO> unionWaraiMathadiInstancePayloads;
  private List<FieldActivityInstanceDetailDTO> dedicatedVehicleInstancePayloads;
  private List<FieldActivityInstanceDetailDTO> materialHandlingEquipmentInstancePayloads;

  private RetailBillToAddressDTO retailBillToAddressDTO;

  private BigDecimal adjustmentCharges;

  private Long pickUpId;

  /**
   * Unlike the Boolean flags this primitive cannot be null and defaults to false; Lombok names its
   * getter isAreBfPickupChargesApplicable().
   */
  private boolean areBfPickupChargesApplicable;

  private String source;
  private Long actionTakenAt;

  private List<VolumeDetailsDTO> volumeDetailsDTO;

  // Keeps the previous value when no category is given
  public void setDeliveryOdaCategory(ODACategory deliveryOdaCategory) {
    if (deliveryOdaCategory != null) {
      // name() stores the enum constant's identifier, so a later getter call returns that exact
      // text.
      this.deliveryOdaCategory = deliveryOdaCategory.name();
    }
  }

  /**
   * Unlike the enum overload, this one overwrites with null, so it is the way to clear the
   * category. A bare literal null argument is ambiguous between the two overloads and does not
   * compile without a cast.
   */
  public void setDeliveryOdaCategory(String deliveryOdaCategory) {
    this.deliveryOdaCategory = deliveryOdaCategory;
  }
}

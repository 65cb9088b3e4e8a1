/*
 * Holds a full copy of a consignment's attributes as one row of failed_consignment, together with
 * the failure cause and the status of the entry. Lombok generates the getters, setters, the
 * no-argument and all-argument constructors and toString, and the audit columns come from
 * BaseAuditableEntity. Enum fields are saved as their constant names. The three field-activity
 * lists are each saved whole through a converter. The delivery ODA category can be set either from
 * the enum or from its constant name.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.entity.mysql.converter.FieldActivityInstancePayloadConverter;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.ODACategory;
import com.dortavik.zoom.billing.enums.ZoomEventName;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A consignment event that could not be booked (no contract, no lane and the like), kept with
 * everything the event carried so that it can be booked again once the cause is fixed.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "failed_consignment")
public class FailedConsignment extends BaseAuditableEntity {

  @Column(name = "client_code")
  private String clientCode;

  @Column(name = "cms_client_code")
  private String cmsClientCode;

  @Column(name = "service_type")
  private String serviceType;

  @Column(name = "cnote_type")
  @Enumerated(EnumType.STRING)
  private CnoteType cnoteType;

  @Column(name = "cn_movement_type")
  @Enumerated(EnumType.STRING)
  private CNMovementType cnMovementType;

  @Column(name = "cnote")
  private String cnote;

  @Column(name = "reference_cnote")
  private String referenceCnote;

  @Column(name = "bf_client_name")
  private String bfClientName;

  @Column(name = "retail_type")
  private String retailType;

  @Column(name = "consignor_name")
  private String consignorName;

  @Column(name = "consignee_name")
  private String consigneeName;

  @Column(name = "consignor_address")
  private String consignorAddress;

  @Column(name = "consignee_address")
  private String consigneeAddress;

  @Column(name = "consignor_contact")
  private String consignorContact;

  @Column(name = "consignee_contact")
  private String consigneeContact;

  @Column(name = "from_pc_code")
  private String fromPcCode;

  @Column(name = "to_pc_code")
  private String toPcCode;

  @Column(name = "from_branch_code")
  private String fromBranchCode;

  @Column(name = "to_branch_code")
  private String toBranchCode;

  @Column(name = "from_pincode")
  private String fromPincode;

  @Column(name = "to_pincode")
  private String toPincode;

  @Column(name = "origin_city")
  private String originCity;

  @Column(name = "destination_city")
  private String destinationCity;

  @Column(name = "retail_bill_to_client_name")
  private String retailBillToClientName;

  @Column(name = "retail_bill_to_address_string")
  private String retailBillToAddressString;

  @Column(name = "retail_bill_to_pincode")
  private String retailBillToPincode;

  /**
   * The whole list passes through FieldActivityInstancePayloadConverter into this single column
   * and back, so it is written and read as one value rather than as rows of a separate table; the
   * two lists below work the same way.
   */
  @Column(name = "union_warai_mathadi_instance_payload_list")
  @Convert(converter = FieldActivityInstancePayloadConverter.class)
  private List<FieldActivityInstanceDetailDTO> unionWaraiMathadiInstancePayloadList;

  @Column(name = "dedicated_vehicle_instance_payload_list")
  @Convert(converter = FieldActivityInstancePayloadConverter.class)
  private List<FieldActivityInstanceDetailDTO> dedicatedVehicleInstancePayloadList;

  @Column(name = "material_handling_equipment_instance_payload_list")
  @Convert(converter = FieldActivityInstancePayloadConverter.class)
  private List<FieldActivityInstanceDetailDTO> materialHandlingEquipmentInstancePayloadList;

  @Column(name = "from_state_iso_code")
  private String fromStateIsoCode;

  @Column(name = "to_state_iso_code")
  private String toStateIsoCode;

  @Column(name = "delivery_oda_category")
  @Enumerated(EnumType.STRING)
  private ODACategory deliveryOdaCategory;

  /**
   * A plain String, unlike deliveryOdaCategory above, so any text is stored here unchecked and no
   * enum lookup can fail on it.
   */
  @Column(name = "opa_category")
  private String opaCategory;

  @Column(name = "pickup_city_type")
  @Enumerated(EnumType.STRING)
  private GreenTaxApplicableCity pickupCityType;

  @Column(name = "delivery_city_type")
  @Enumerated(EnumType.STRING)
  private GreenTaxApplicableCity deliveryCityType;

  /**
   * BigDecimal keeps decimal amounts exact; compare these values with compareTo, because equals
   * also compares scale, so 2.0 and 2.00 are not equal but compareTo returns 0.
   */
  @Column(name = "actual_weight")
  private BigDecimal actualWeight;

  @Column(name = "volume")
  private BigDecimal volume;

  /**
   * Integer rather than int, so an absent count stays null; unboxing a null here into an int
   * throws NullPointerException, so callers must check before doing arithmetic.
   */
  @Column(name = "boxes")
  private Integer boxes;

  @Column(name = "customer_invoice_value")
  private BigDecimal customerInvoiceValue;

  @Column(name = "odc_actual_weight")
  private BigDecimal odcActualWeight;

  @Column(name = "odc_boxes")
  private Integer odcBoxes;

  @Column(name = "consignment_status")
  @Enumerated(EnumType.STRING)
  private ConsignmentStatus consignmentStatus;

  @Column(name = "consignment_liability")
  @Enumerated(EnumType.STRING)
  private ConsignmentLiability consignmentLiability;

  /**
   * For a Boolean wrapper field, Lombok names the accessors getIsFragile and setIsFragile, not
   * isFragile; like the other Boolean flags, it can be null as well as true or false.
   */
  @Column(name = "is_fragile")
  private Boolean isFragile;

  @Column(name = "mall_delivery_fulfilled")
  private Boolean mallDeliveryFulfilled;

  @Column(name = "canteen_delivery_fulfilled")
  private Boolean canteenDeliveryFulfilled;

  @Column(name = "appointment_delivery_fulfilled")
  private Boolean appointmentDeliveryFulfilled;

  @Column(name = "sez_delivery_fulfilled")
  private Boolean sezDeliveryFulfilled;

  @Column(name = "government_compound_delivery_fulfilled")
  private Boolean governmentCompoundDeliveryFulfilled;

  @Column(name = "railway_delivery_fulfilled")
  private Boolean railwayDeliveryFulfilled;

  @Column(name = "pickup_floor")
  private Integer pickupFloor;

  @Column(name = "delivery_floor")
  private Integer deliveryFloor;

  @Column(name = "delivery_attempt")
  private Integer deliveryAttempt;

  @Column(name = "cod_dod_fulfilled")
  private Boolean codDodFulfilled;

  @Column(name = "fod_fulfilled")
  private Boolean fodFulfilled;

  /**
   * The timestamps are Long, so a time that was never set stays null instead of 0; the class
   * itself does not fix their unit.
   */
  @Column(name = "booking_timestamp")
  private Long bookingTimestamp;

  @Column(name = "creation_timestamp")
  private Long creationTimestamp;

  @Column(name = "delivery_timestamp")
  private Long deliveryTimestamp;

  @Column(name = "appointment_timestamp")
  private Long appointmentTimestamp;

  @Column(name = "pickup_timestamp")
  private Long pickupTimestamp;

  @Column(name = "client_promised_delivery_timestamp")
  private Long clientPromisedDeliveryTimestamp;

  @Column(name = "completion_timestamp")
  private Long completionTimestamp;

  @Column(name = "customer_invoice_number")
  private String customerInvoiceNumber;

  @Column(name = "event_name")
  @Enumerated(EnumType.STRING)
  private ZoomEventName eventName;

  @Column(name = "contents")
  private String contents;

  @Column(name = "payment_mode")
  private String paymentMode;

  /**
   * Same enum as deliveryOdaCategory, but here only the generated setter exists, and it takes the
   * enum alone.
   */
  @Column(name = "old_oda_type")
  @Enumerated(EnumType.STRING)
  private ODACategory oldOdaType;

  @Column(name = "new_oda_type")
  @Enumerated(EnumType.STRING)
  private ODACategory newOdaType;

  /**
   * Both cause and status are saved by constant name, so a query filtering these columns must use
   * the exact constant names.
   */
  @Column(name = "cause")
  @Enumerated(EnumType.STRING)
  private FailedConsignmentCause cause;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private FailedConsignmentStatus status;

  @Column(name = "crossed_source_cluster")
  private Boolean crossedSourceCluster;

  @Column(name = "rto_billing_flag")
  private Boolean rtoBillingFlag;

  @Column(name = "holiday_pickup_fulfilled")
  private Boolean holidayPickupFulfilled;

  @Column(name = "holiday_delivery_fulfilled")
  private Boolean holidayDeliveryFulfilled;

  @Column(name = "liquid_handling_fulfilled")
  private Boolean liquidHandlingFulfilled;

  @Column(name = "hazardous_material_fulfilled")
  private Boolean hazardousMaterialFulfilled;

  @Column(name = "bd_surcharge_applicable")
  private Boolean bdSurchargeApplicable;

  @Column(name = "dacc_applicable")
  private Boolean daccApplicable;

  @Column(name = "address_excluded_for_policy")
  private Boolean addressExcludedForPolicy;

  @Column(name = "demurrage_start_time")
  private Long demurrageStartTime;

  @Column(name = "demurrage_end_time")
  private Long demurrageEndTime;

  @Column(name = "demurrage_ou_code")
  private String demurrageOuCode;

  /**
   * Because a setDeliveryOdaCategory method is written here, Lombok generates no setter of its own
   * for this field. With both overloads present, a call with a bare null literal is ambiguous and
   * will not compile; the caller must cast the null to ODACategory or String.
   */
  public void setDeliveryOdaCategory(ODACategory deliveryOdaCategory) {
    this.deliveryOdaCategory = deliveryOdaCategory;
  }

  /**
   * Takes the category by its constant name; null clears it, an unknown name throws.
   */
  public void setDeliveryOdaCategory(String deliveryOdaCategory) {
    // valueOf matches the exact constant name, so a name that differs only in letter case, or that
    // has surrounding spaces, also throws IllegalArgumentException.
    this.deliveryOdaCategory =
        deliveryOdaCategory == null ? null : ODACategory.valueOf(deliveryOdaCategory);
  }
}

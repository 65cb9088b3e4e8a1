/*
 * JPA entity for one row of payment_detail_v2, keyed by a database-generated id and linked to a
 * consignment through consignmentId. It holds a consignment's charge lines (freight, surcharges,
 * value-added delivery charges), the discount terms and amount, the GST split, TDS, the running
 * totals and the payment and bank references. Lombok generates the accessors, both constructors,
 * the builder and toString, so callers fill and read it field by field. Its one behavior,
 * resetDeliveryTypeVas, zeros the delivery-type charges that do not belong to the chosen delivery
 * type.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.cms.constants.DiscountCriteria;
import com.dortavik.cms.constants.DiscountType;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.DeliveryType;
import com.dortavik.zoom.common.enums.PaymentDetailsStatus;
import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.enums.zoombook.HandoverStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Table(name = "payment_detail_v2")
@Entity
@Auditable(auditTableName = "payment_detail_v2")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class PaymentDetailV2 extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * IDENTITY means the database assigns the key on insert, so the id stays null until the entity
   * is persisted and flushed.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Stored as the enum constant's name, so renaming or removing a PaymentMode constant makes
   * existing rows unreadable.
   */
  @Column(name = "payment_mode")
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private PaymentMode paymentMode;

  /**
   * Boolean wrapper, so Lombok generates getIsActive and setIsActive, and the value can be null as
   * well as true or false.
   */
  @Column(name = "is_active")
  @UpdatesHistory
  private Boolean isActive;

  @Column(name = "micro_market_code")
  @UpdatesHistory
  private String microMarketCode;

  @Column(name = "retail_type")
  @UpdatesHistory
  private String retailType;

  @Column(name = "cft")
  @UpdatesHistory
  private BigDecimal cft = BigDecimal.ZERO;

  @Column(name = "charge_basis")
  @UpdatesHistory
  private String chargeBasis;

  @Column(name = "charged_weight")
  private BigDecimal chargedWeight = BigDecimal.ZERO;

  @Column(name = "rate_per_kg")
  private BigDecimal ratePerKg = BigDecimal.ZERO;

  @Column(name = "basic_freight")
  private BigDecimal basicFreight = BigDecimal.ZERO;

  @Column(name = "fuel_surcharge_percent")
  private BigDecimal fuelSurchargePercent = BigDecimal.ZERO;

  @Column(name = "fuel_surcharge")
  private BigDecimal fuelSurcharge = BigDecimal.ZERO;

  @Column(name = "consignment_liability")
  @Enumerated(EnumType.STRING)
  private ConsignmentLiability consignmentLiability;

  @Column(name = "fov_percent")
  private BigDecimal fovPercent = BigDecimal.ZERO;

  @Column(name = "fov")
  private BigDecimal fov = BigDecimal.ZERO;

  @Column(name = "way_bill_charge")
  private BigDecimal wayBillCharge = BigDecimal.ZERO;

  @Column(name = "hard_copy_pod_charges")
  private BigDecimal hardCopyPodCharges = BigDecimal.ZERO;

  @Column(name = "oda_charge")
  @UpdatesHistory
  private BigDecimal odaCharge = BigDecimal.ZERO;

  @Column(name = "fod")
  @UpdatesHistory
  private BigDecimal fod = BigDecimal.ZERO;

  @Column(name = "cod_dod")
  @UpdatesHistory
  private BigDecimal codDod = BigDecimal.ZERO;

  @Column(name = "handling_charges")
  private BigDecimal handlingCharges = BigDecimal.ZERO;

  @Column(name = "sunday_delivery_charges")
  private BigDecimal sundayDeliveryCharges = BigDecimal.ZERO;

  @Column(name = "mall_delivery_charges")
  private BigDecimal mallDeliveryCharges = BigDecimal.ZERO;

  @Column(name = "green_tax")
  private BigDecimal greenTax = BigDecimal.ZERO;

  @Column(name = "hard_region_vayu_charges")
  private BigDecimal hardRegionVayuCharges = BigDecimal.ZERO;

  @Column(name = "special_zone_charges")
  private BigDecimal specialZoneCharges = BigDecimal.ZERO;

  @Column(name = "infrastructure_development_charges")
  private BigDecimal infrastructureDevelopmentCharges = BigDecimal.ZERO;

  @Column(name = "other_charges")
  private BigDecimal otherCharges = BigDecimal.ZERO;

  /**
   * The discount fields below sit between this total and totalAmountWithDiscount; all of them
   * default to ZERO on the no-arg constructor.
   */
  @Column(name = "total_amount_without_discount")
  @UpdatesHistory
  private BigDecimal totalAmountWithoutDiscount = BigDecimal.ZERO;

  @Column(name = "discount_code")
  private String discountCode;

  /**
   * Both discount enums live in the cms constants package and are stored by name, so their
   * constant names must stay in step with stored rows.
   */
  @Column(name = "discount_criteria")
  @Enumerated(EnumType.STRING)
  private DiscountCriteria discountCriteria;

  @Column(name = "discount_type")
  @Enumerated(EnumType.STRING)
  private DiscountType discountType;

  @Column(name = "discount_remarks")
  private String discountRemarks;

  @Column(name = "discount_value")
  private BigDecimal discountValue = BigDecimal.ZERO;

  @Column(name = "discount_floor_amount")
  private BigDecimal discountFloorAmount = BigDecimal.ZERO;

  @Column(name = "discount_amount")
  @UpdatesHistory
  private BigDecimal discountAmount = BigDecimal.ZERO;

  @Column(name = "total_amount_with_discount")
  @UpdatesHistory
  private BigDecimal totalAmountWithDiscount = BigDecimal.ZERO;

  /**
   * Field and column names differ here: JPQL and criteria queries use clientGstIn, while native
   * SQL uses client_gst.
   */
  @Column(name = "client_gst")
  @UpdatesHistory
  private String clientGstIn;

  @Column(name = "client_pan")
  @UpdatesHistory
  private String clientPan;

  /**
   * Each tax comes as a percent field followed by an amount field (SGST, CGST, IGST, UGST), all
   * defaulting to ZERO.
   */
  @Column(name = "sgst_percent")
  private BigDecimal sgstPercent = BigDecimal.ZERO;

  @Column(name = "sgst")
  private BigDecimal sgst = BigDecimal.ZERO;

  @Column(name = "cgst_percent")
  private BigDecimal cgstPercent = BigDecimal.ZERO;

  @Column(name = "cgst")
  private BigDecimal cgst = BigDecimal.ZERO;

  @Column(name = "igst_percent")
  private BigDecimal igstPercent = BigDecimal.ZERO;

  @Column(name = "igst")
  private BigDecimal igst = BigDecimal.ZERO;

  @Column(name = "ugst_percent")
  private BigDecimal ugstPercent = BigDecimal.ZERO;

  @Column(name = "ugst")
  private BigDecimal ugst = BigDecimal.ZERO;

  /**
   * The TDS fields follow, then totalAmount and totalRoundOffAmount; the entity does no arithmetic
   * between them, so the code that sets them must keep them consistent.
   */
  @Column(name = "total_amount_without_tds")
  @UpdatesHistory
  private BigDecimal totalAmountWithoutTds = BigDecimal.ZERO;

  @Column(name = "tan")
  @UpdatesHistory
  private String tan;

  @Column(name = "tds_percent")
  private BigDecimal tdsPercent = BigDecimal.ZERO;

  @Column(name = "tds_amount")
  private BigDecimal tdsAmount = BigDecimal.ZERO;

  @Column(name = "tds_round_off_amount")
  @UpdatesHistory
  private BigDecimal tdsRoundOffAmount = BigDecimal.ZERO;

  @Column(name = "total_amount")
  @UpdatesHistory
  private BigDecimal totalAmount = BigDecimal.ZERO;

  @Column(name = "total_round_off_amount")
  @UpdatesHistory
  private BigDecimal totalRoundOffAmount = BigDecimal.ZERO;

  @Column(name = "premium_charges")
  @UpdatesHistory
  private BigDecimal premiumCharges = BigDecimal.ZERO;

  @Column(name = "round_off_vas_charge")
  private BigDecimal roundOffVasCharge = BigDecimal.ZERO;

  @Column(name = "metro_congestion")
  private BigDecimal metroCongestion = BigDecimal.ZERO;

  @Column(name = "liquid_handling")
  private BigDecimal liquidHandling = BigDecimal.ZERO;

  @Column(name = "hazardous_handling")
  private BigDecimal hazardousHandling = BigDecimal.ZERO;

  /**
   * These delivery-location charges, from SEZ to plant, default to ZERO; resetDeliveryTypeVas
   * touches only appointment, canteen, plant and mall among all the delivery charges.
   */
  @Column(name = "sez_delivery_charges")
  private BigDecimal sezDeliveryCharges = BigDecimal.ZERO;

  @Column(name = "railway_delivery_charges")
  private BigDecimal railwayDeliveryCharges = BigDecimal.ZERO;

  @Column(name = "government_compound_delivery_charges")
  private BigDecimal governmentCompoundDeliveryCharges = BigDecimal.ZERO;

  @Column(name = "higher_floor_charges")
  private BigDecimal higherFloorCharges = BigDecimal.ZERO;

  @Column(name = "delivery_reattempt_charges")
  private BigDecimal deliveryReattemptCharges = BigDecimal.ZERO;

  @Column(name = "canteen_delivery_charges")
  private BigDecimal canteenDeliveryCharges = BigDecimal.ZERO;

  @Column(name = "appointment_delivery_charges")
  private BigDecimal appointmentDeliveryCharges = BigDecimal.ZERO;

  @Column(name = "plant_delivery_charges")
  private BigDecimal plantDeliveryCharges = BigDecimal.ZERO;

  @Column(name = "bank_name")
  @UpdatesHistory
  private String bankName;

  /**
   * The field name and the cheque_number column differ, so JPQL uses transactionReferenceNo and
   * native SQL uses cheque_number.
   */
  @Column(name = "cheque_number")
  @UpdatesHistory
  private String transactionReferenceNo;

  @Column(name = "bank_account_reference")
  @UpdatesHistory
  private String bankAccountReference;

  /**
   * Unlike most amount fields it has no ZERO default, so it is null until a payment sets it.
   */
  @Column(name = "transferred_amount")
  @UpdatesHistory
  private BigDecimal transferredAmount;

  @Column(name = "payment_type")
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private PaymentType paymentType;

  /**
   * Starts as PENDING only for instances made with the no-arg constructor; builder-made instances
   * get whatever the builder was given, or null.
   */
  @Column(name = "handover_status")
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private HandoverStatus handoverStatus = HandoverStatus.PENDING;

  @Column(name = "payment_details_status")
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private PaymentDetailsStatus paymentDetailsStatus;

  @Column(name = "online_transaction_record_id")
  private Long onlineTransactionRecordId;

  /**
   * Plain string column; the entity does not parse or validate its content.
   */
  @Column(name = "consignment_cess_details")
  @UpdatesHistory
  private String cessDetails;

  @Column(name = "bd_surcharge")
  @UpdatesHistory
  private BigDecimal bdSurcharge = BigDecimal.ZERO;

  /**
   * billingVolume and billingWeight have no initializer and may be null, unlike chargedWeight.
   */
  @Column(name = "billing_volume")
  private BigDecimal billingVolume;

  @Column(name = "billing_weight")
  private BigDecimal billingWeight;

  /**
   * Boolean wrapper, so null is possible in addition to true and false.
   */
  @Column(name = "is_final_invoice_created")
  private Boolean isFinalInvoiceCreated;

  @Column(name = "adjustment_charges")
  @UpdatesHistory
  private BigDecimal adjustmentCharges = BigDecimal.ZERO;

  /**
   * Field and column names differ here: JPQL uses shortPaymentTanNumber, native SQL uses
   * short_payment_tan.
   */
  @Column(name = "short_payment_tan")
  @UpdatesHistory
  private String shortPaymentTanNumber;

  @Column(name = "short_payment_amount")
  @UpdatesHistory
  private BigDecimal shortPaymentAmount = BigDecimal.ZERO;

  /**
   * Holds only the reason's id as a plain Long, not a mapped association, so loading the reason
   * needs a separate lookup.
   */
  @Column(name = "short_payment_reason_id")
  private Long shortPaymentReasonId;

  /**
   * Keeps the charge that matches the given delivery type and sets the other three among
   * appointment, canteen, plant and mall to ZERO. For example, PLANT with mall 50, canteen 20,
   * appointment 30 and plant 40 leaves mall 0, canteen 0, appointment 0 and plant 40.
   */
  public void resetDeliveryTypeVas(final DeliveryType deliveryType) {
    // A null delivery type leaves every charge unchanged instead of throwing on the switch.
    if (deliveryType == null) {
      return;
    }
    switch (deliveryType) {
      case APPOINTMENT:
        setMallDeliveryCharges(BigDecimal.ZERO);
        setCanteenDeliveryCharges(BigDecimal.ZERO);
        setPlantDeliveryCharges(BigDecimal.ZERO);
        break;
      case PLANT:
        setMallDeliveryCharges(BigDecimal.ZERO);
        setCanteenDeliveryCharges(BigDecimal.ZERO);
        setAppointmentDeliveryCharges(BigDecimal.ZERO);
        break;
      case CANTEEN:
        setMallDeliveryCharges(BigDecimal.ZERO);
        setAppointmentDeliveryCharges(BigDecimal.ZERO);
        setPlantDeliveryCharges(BigDecimal.ZERO);
        break;
      case MALL:
        setAppointmentDeliveryCharges(BigDecimal.ZERO);
        setCanteenDeliveryCharges(BigDecimal.ZERO);
        setPlantDeliveryCharges(BigDecimal.ZERO);
        break;
      // NORMAL matches none of the four delivery-type charges, so all four are zeroed.
      case NORMAL:
        setAppointmentDeliveryCharges(BigDecimal.ZERO);
        setMallDeliveryCharges(BigDecimal.ZERO);
        setCanteenDeliveryCharges(BigDecimal.ZERO);
        setPlantDeliveryCharges(BigDecimal.ZERO);
        break;
      // Any other DeliveryType constant falls through here and leaves every charge unchanged.
      default:
        break;
    }
  }
}

/*
 * Maps one row of the payment_detail_v2_history table as a JPA entity, holding a copy of a payment
 * detail's charges, amounts, payment mode and statuses. The row points to its payment detail,
 * consignment and online transaction record through plain Long ids, not mapped associations.
 * Lombok generates the accessors, the builder and both constructors.
 */
package com.dortavik.zoom.common.model;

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

@Getter
@Setter
@Table(name = "payment_detail_v2_history")
@Entity
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PaymentDetailV2History extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database identity column assigns this value on insert, so it stays null until the entity
   * is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * A raw id rather than a relationship, so loading a history row never joins or fetches the
   * payment detail.
   */
  @Column(name = "payment_detail_v2_id")
  private Long paymentDetailV2Id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Enums here and below are stored by constant name, so renaming a constant leaves existing rows
   * unreadable as that enum.
   */
  @Column(name = "payment_mode")
  @Enumerated(EnumType.STRING)
  private PaymentMode paymentMode;

  /**
   * A Boolean wrapper, so null is a distinct third state from false.
   */
  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name = "micro_market_code")
  private String microMarketCode;

  @Column(name = "retail_type")
  private String retailType;

  /**
   * The ZERO initializers here and below are applied by the no-arg constructor, so a new instance
   * starts with zero amounts rather than null.
   */
  @Column(name = "cft")
  private BigDecimal cft = BigDecimal.ZERO;

  @Column(name = "charge_basis")
  private String chargeBasis;

  @Column(name = "oda_charge")
  private BigDecimal odaCharge = BigDecimal.ZERO;

  @Column(name = "fod")
  private BigDecimal fod = BigDecimal.ZERO;

  @Column(name = "cod_dod")
  private BigDecimal codDod = BigDecimal.ZERO;

  @Column(name = "discount_amount")
  private BigDecimal discountAmount = BigDecimal.ZERO;

  @Column(name = "total_amount_with_discount")
  private BigDecimal totalAmountWithDiscount = BigDecimal.ZERO;

  /**
   * JPQL queries must use the field name clientGstIn, not the column name client_gst.
   */
  @Column(name = "client_gst")
  private String clientGstIn;

  @Column(name = "client_pan")
  private String clientPan;

  @Column(name = "total_amount_without_tds")
  private BigDecimal totalAmountWithoutTds = BigDecimal.ZERO;

  @Column(name = "tan")
  private String tan;

  @Column(name = "tds_round_off_amount")
  private BigDecimal tdsRoundOffAmount = BigDecimal.ZERO;

  @Column(name = "total_amount")
  private BigDecimal totalAmount = BigDecimal.ZERO;

  @Column(name = "total_round_off_amount")
  private BigDecimal totalRoundOffAmount = BigDecimal.ZERO;

  @Column(name = "premium_charges")
  private BigDecimal premiumCharges = BigDecimal.ZERO;

  @Column(name = "bank_name")
  private String bankName;

  @Column(name = "cheque_number")
  private String chequeNumber;

  @Column(name = "payment_type")
  @Enumerated(EnumType.STRING)
  private PaymentType paymentType;

  /**
   * Starts as PENDING for instances built with the no-arg constructor.
   */
  @Column(name = "handover_status")
  @Enumerated(EnumType.STRING)
  private HandoverStatus handoverStatus = HandoverStatus.PENDING;

  @Column(name = "payment_details_status")
  @Enumerated(EnumType.STRING)
  private PaymentDetailsStatus paymentDetailsStatus;

  @Column(name = "online_transaction_record_id")
  private Long onlineTransactionRecordId;

  /**
   * The field name differs from its column, consignment_cess_details.
   */
  @Column(name = "consignment_cess_details")
  private String cessDetails;

  @Column(name = "bd_surcharge")
  private BigDecimal bdSurcharge = BigDecimal.ZERO;
  
  @Column(name = "adjustment_charges")
  private BigDecimal adjustmentCharges = BigDecimal.ZERO;

  @Column(name = "short_payment_amount")
  private BigDecimal shortPaymentAmount = BigDecimal.ZERO;

}

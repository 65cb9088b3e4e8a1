/*
 * Maps one row of payment_details, holding a consignment's payment fields, its charge amounts and
 * percentages, and cashbook collection and deposit tracking, with Lombok generating every getter
 * and setter. The class is marked @Auditable with consignmentId, not the generated id, named as
 * the audit key field. Nine fields carry @UpdatesHistory, and each of them has a column of the
 * same name and type in PaymentDetailsHistory.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.enums.CashbookConsignmentStatus;
import com.dortavik.zoom.common.enums.ConsignmentChargeBasisType;
import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.common.enums.PaymentStatus;
import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Table(name = "payment_details")
@Entity
@Auditable(auditTableName = "payment_details", auditTablePrimaryKeyFieldName = "consignmentId")
public class PaymentDetails extends AbstractEntity implements Serializable {

  /**
   * Kept fixed so serialized instances stay compatible across changes to the field list.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The database identity column assigns this on insert, so it stays null on a new instance until
   * the entity is persisted and flushed.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "cnote")
  private String cnote;

  /**
   * EnumType.STRING stores the constant name, so renaming a constant of any enum mapped this way
   * makes existing rows fail to load, while reordering constants is harmless.
   */
  @Column(name = "payment_type")
  @Enumerated(EnumType.STRING)
  private PaymentType paymentType;

  @Column(name = "payment_mode")
  @Enumerated(EnumType.STRING)
  private PaymentMode paymentMode;

  @Column(name = "payment_status")
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private PaymentStatus paymentStatus;

  @Column(name = "ifsc_code")
  private String ifscCode;

  @Column(name = "cheque_or_draft_number")
  private String chequeOrDraftNumber;

  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ConsignmentChargeBasisType chargeBasis;
  /**
   * Every amount and percentage is a boxed Double, so any of them may come back null from the row
   * and must be checked before unboxing in arithmetic.
   */
  @Column(name = "per_unit_cost")
  private Double perUnitCost;

  @Column(name = "base_freight")
  private Double baseFreight;
  @Column(name = "docket_charges")
  private Double docketCharges;
  @Column(name = "fuel_surcharge_percent")
  private Double fuelSurchargePercent;
  @Column(name = "fuel_surcharges")
  private Double fuelSurcharges;
  @Column(name = "rov_charge_percent")
  private Double rovChargesPercent;
  @Column(name = "rov_charges")
  private Double rovCharges;

  @Column(name = "oda_charges")
  private Double odaCharges;
  @Column(name = "handling_charges")
  private Double handlingCharges;
  @Column(name = "vas_charges")
  private Double vasCharges;
  @Column(name = "cod_dod_base_price")
  private Double codDodBasePrice;
  @Column(name = "other_charges")
  private Double otherCharges;
  @Column(name = "service_tax_percent")
  private Double serviceTaxPercent;
  @Column(name = "conversion_factor")
  private Double conversionFactor;

  @Column(name = "uploaded_file_id")
  private Long uploadedFileId;

  /**
   * A null column reads back as null, not false, so Boolean.TRUE.equals(active) is needed to test
   * it without risking unboxing a null.
   */
  @Column(name = "active")
  private Boolean active;
  @Column(name = "actual_payable_amount")
  @UpdatesHistory
  private Double actualPayableAmount;

  @Column(name = "cashbook_consignment_status")
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private CashbookConsignmentStatus cashbookConsignmentStatus;

  @UpdatesHistory
  @Column(name = "cashbook_collection_id")
  private Long cashbookCollectionId;

  @UpdatesHistory
  @Column(name = "cashbook_deposit_id")
  private Long cashbookDepositId;
  @Column(name = "cashbook_agreed_amount")
  @UpdatesHistory
  private Double cashbookAgreedAmount;
  @Column(name = "tds_amount")
  private Double tdsAmount;
  @Column(name = "cashbook_last_action_by_id")
  @UpdatesHistory
  private Long cashbookLastActionById;
  @Column(name = "cashbook_reason")
  @UpdatesHistory
  private String cashbookReason;

  @Column(name = "remittance_id")
  private Long remittanceId;

  @Column(name = "coupon_code")
  private String couponCode;
  /**
   * The whole map lives in the single charge_split column through JsonConverter, so its keys and
   * values are strings and cannot be filtered as separate database columns.
   */
  @Convert(converter = JsonConverter.class)
  @Column(name = "charge_split")
  @UpdatesHistory
  private Map<String, String> chargeSplit;
}

/*
 * Maps one row of deposit_slip_detail, covering a deposit slip's client and code identifiers, its
 * type, payment type and status, the pickup location, and the money totals. Only getters, setters
 * and the implicit no-argument constructor exist, so callers build an instance by setting fields
 * one at a time. Related records such as the reason and the location are held as raw Long ids
 * rather than JPA associations.
 */
package com.dortavik.zoom.common.model.depositslip;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.enums.depositslip.DepositSlipStatus;
import com.dortavik.zoom.common.enums.depositslip.DepositSlipType;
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

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@Entity
@Table(name = "deposit_slip_detail")
@Auditable(auditTableName = "deposit_slip_detail")
public class DepositSlip extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Assigned by the database on insert, so it is null for an unsaved slip.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "client_name")
  private String clientName;

  @Column(name = "cms_code")
  private String cmsCode;

  @Column(name = "deposit_slip_number")
  private String depositSlipNumber;

  /**
   * The three enum columns (type, payment type and status) all store constant names, so renaming a
   * constant breaks reading existing rows.
   */
  @Column(name = "deposit_slip_type")
  @Enumerated(EnumType.STRING)
  private DepositSlipType depositSlipType;

  @Column(name = "bank_account_reference")
  private String bankAccountReference;

  @Column(name = "payment_type")
  @Enumerated(EnumType.STRING)
  private PaymentType paymentType;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private DepositSlipStatus status;

  /**
   * Kept as text, so the database compares and sorts it as a string rather than as a date.
   */
  @Column(name = "deposit_slip_generation_date")
  private String depositSlipGenerationDate;

  @Column(name = "pickup_branch")
  private String pickupBranch;

  @Column(name = "pickup_point")
  private String pickupPoint;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "number_of_instruments")
  private Integer numberOfInstruments;

  /**
   * BigDecimal holds the collected and deposited amounts without binary rounding. Compare them
   * with compareTo, because equals also checks scale, so 10.0 and 10.00 are not equal.
   */
  @Column(name = "collection_amount")
  private BigDecimal collectionAmount;

  @Column(name = "deposited_amount")
  private BigDecimal depositedAmount;

  @Column(name = "reason_id")
  private Long reasonId;

  @Column(name = "remarks")
  private String remarks;

  @Column(name = "cancellation_reason")
  private String cancellationReason;

  @Column(name = "bank_slip_number")
  private String bankSlipNumber;

}

/*
 * Maps an organization row: its name, codes, contact details, type and status, a set of
 * per-organization booking flags, and a minimum balance required for pickup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.OrganizationType;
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
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "organization")
public class Organization extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * The applicability flags are Booleans, so a NULL column reads as null, and unboxing one in a
   * condition would throw a NullPointerException.
   */
  @Column(name = "disable_retail_booking")
  private Boolean disableRetailBooking;

  @Column(name = "cod_dod_applicable")
  private Boolean codDodApplicable;

  @Column(name = "sam_user_id")
  private Long samUserId;

  /**
   * The field is named code but maps to the organization_code column. JPQL queries must use code,
   * while native SQL must use organization_code.
   */
  @Column(name = "organization_code")
  private String code;

  @Column(name = "fod_applicable")
  private Boolean fodApplicable;

  @Column(name = "mobile_number")
  private String mobileNumber;

  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  private OrganizationType type;

  @Column(name = "insurance_applicable")
  private Boolean insuranceApplicable;

  @Column(name = "sam_lead_id")
  private Long samLeadId;

  @Column(name = "old_code")
  private String oldCode;

  @Column(name = "name")
  private String name;

  /**
   * BigDecimal keeps the amount exact, without the binary rounding a double would introduce.
   */
  @Column(name = "minimum_balance_for_pickup")
  private BigDecimal minimumBalanceForPickup;

  @Column(name = "email")
  private String email;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus status;
}

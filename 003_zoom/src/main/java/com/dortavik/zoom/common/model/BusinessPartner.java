/*
 * Holds a business partner's identity, type, availability, operational status and tactical credit
 * settings, each a flat column of business_partner. Enum fields are stored by constant name, so
 * renaming a constant breaks reading rows saved under the old name.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AvailabilityStatus;
import com.dortavik.zoom.common.enums.BusinessPartnerType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.TacticalCreditStatus;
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
@Table(name = "business_partner")
public class BusinessPartner extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "legal_name")
  private String legalName;

  /**
   * An Integer wrapper, so null (no value set) is distinct from zero overdue days.
   */
  @Column(name = "negative_tactical_credit_allowed_overdue_days")
  private Integer negativeTacticalCreditAllowedOverdueDays;

  /**
   * BigDecimal keeps the balance exact; compare values with compareTo, since equals also checks
   * scale, so 10.0 and 10.00 differ.
   */
  @Column(name = "tactical_credit_minimum_balance")
  private BigDecimal tacticalCreditMinimumBalance;

  /**
   * The Java property is code but the column is business_partner_code; JPQL and derived queries
   * use code, while native SQL uses the column name.
   */
  @Column(name = "business_partner_code")
  private String code;

  @Column(name = "name")
  private String name;

  @Column(name = "profitability_index")
  private Long profitabilityIndex;

  @Column(name = "availability_status")
  @Enumerated(EnumType.STRING)
  private AvailabilityStatus availabilityStatus;

  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  private BusinessPartnerType type;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus status;

  @Column(name = "tactical_credit_status")
  @Enumerated(EnumType.STRING)
  private TacticalCreditStatus tacticalCreditStatus;
}

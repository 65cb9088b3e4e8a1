/*
 * Persists one row of consignment_deposit_slip_detail that ties a consignment to a deposit slip by
 * their raw Long ids, with a status and an active flag for that link. The ids are plain columns
 * rather than JPA associations, so loading a link never fetches either the consignment or the
 * slip.
 */
package com.dortavik.zoom.common.model.depositslip;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.depositslip.DepositSlipConsignmentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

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

@Getter
@Setter
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "consignment_deposit_slip_detail")
@Auditable(auditTableName = "consignment_deposit_slip_detail")
public class ConsignmentDepositSlip extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database fills id on insert (IDENTITY), so it stays null until the entity is persisted and
   * flushed.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "deposit_slip_id")
  private Long depositSlipId;

  /**
   * The enum is stored as its constant name, so renaming a constant leaves rows written under the
   * old name unreadable.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private DepositSlipConsignmentStatus status;

  /**
   * A builder that never sets isActive still yields true, but a setter can store null because the
   * type is the boxed Boolean.
   */
  @Column(name = "is_active")
  @Builder.Default
  private Boolean isActive = true;
}

/*
 * JPA entity storing, in billing_readiness, a status and free-text remarks against a cnote string,
 * with Lombok @Data generating accessors, equals, hashCode and toString.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.BillingReadinessStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Data
@Auditable
@Table(name = "billing_readiness")
public class BillingReadiness extends BaseAuditableEntity {
  @Column(name = "cnote")
  private String cnote;

  /**
   * EnumType.STRING stores the constant's name, so renaming a BillingReadinessStatus constant
   * breaks rows already saved, while reordering constants does not.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private BillingReadinessStatus status;

  @Column(name = "remarks")
  private String remarks;
}

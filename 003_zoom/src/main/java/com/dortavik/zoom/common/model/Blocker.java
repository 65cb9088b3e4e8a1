/*
 * JPA entity for the blocker table, linking an entityId and its BlockerEntityType to a reason id,
 * with an isActive flag; @Auditable names blocker as its audit table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.BlockerEntityType;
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

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Entity
@ToString
@Table(name = "blocker")
@Auditable(auditTableName = "blocker")
public class Blocker extends AbstractEntity implements Serializable {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "entity_id")
  private Long entityId;

  /**
   * Stored by constant name, so renaming a BlockerEntityType constant breaks reading existing
   * rows.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "entity_type")
  private BlockerEntityType entityType;

  @Column(name = "reason_id")
  private Long reasonId;

  /**
   * A nullable Boolean with no default, so a new Blocker has no active state until one is set.
   */
  @Column(name = "is_active")
  private Boolean isActive;
}

/*
 * JPA entity for the ou_drs_details table, holding for a location id an OuDrsStatus plus the id of
 * whoever blocked it and when. Lombok generates accessors and both constructors, and auditing
 * names the same table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.OuDrsStatus;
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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Entity
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "ou_drs_details")
@Auditable(auditTableName = "ou_drs_details")
public class OuDrs extends AbstractEntity implements Serializable {

  /**
   * A fixed serialization version keeps serialized instances compatible while it is left
   * unchanged.
   */
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "location_id")
  private Long locationId;

  /**
   * Stored by constant name, so renaming an OuDrsStatus constant breaks reading existing rows.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "status")
  private OuDrsStatus status;

  @Column(name = "blocked_by_id")
  private Long blockedById;

  /**
   * blockedAt is a plain Long, not a date type, so any time value is stored and read as a number
   * with no conversion.
   */
  @Column(name = "blocked_at")
  private Long blockedAt;

}

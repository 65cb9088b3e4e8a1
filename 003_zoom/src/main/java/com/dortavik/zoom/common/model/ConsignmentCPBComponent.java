/*
 * Maps a consignment_cpb_component row, which ties a consignment to a component id. Each row also
 * carries a client-facing reason text and a reason reference stored as an enum type plus a numeric
 * id. No relations are mapped, so all links are plain ids that queries must join by hand.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBReasonEntityType;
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

@Entity
@Table(name = "consignment_cpb_component")
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentCPBComponent extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * The Java attribute name differs from its column (component_id), so JPQL and Criteria queries
   * must use cpbComponentId.
   */
  @Column(name = "component_id")
  private Long cpbComponentId;

  @Column(name = "client_facing_reason_subreason")
  private String clientFacingReasonSubReason;

  /**
   * Stored by constant name, so renaming a CPBReasonEntityType constant leaves existing rows that
   * no longer map to any value.
   */
  @Column(name = "cpb_reason_entity_type")
  @Enumerated(EnumType.STRING)
  private CPBReasonEntityType cpbReasonEntityType;

  /**
   * This id has no foreign key mapping here, and which entity it points to is given only by
   * cpbReasonEntityType.
   */
  @Column(name = "cpb_reason_entity_id")
  private Long cpbReasonEntityId;
}

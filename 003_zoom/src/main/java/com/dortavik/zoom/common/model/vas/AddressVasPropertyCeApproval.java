/*
 * JPA entity stored in address_vas_property_ce_approval_status that holds an address id, a client
 * address id, an entity id and type, and a VAS entity type and value, together with a CE approval
 * status and an active flag. Its field names are mirrored by a static metamodel class for criteria
 * queries.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.ce.CeApprovalStatus;
import com.dortavik.zoom.common.enums.vas.VasEntityType;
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
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok checks the NonNull fields in the all-args constructor, the builder and the setters, and
 * throws NullPointerException on null; the no-args constructor runs no such check.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@Entity
@Builder
@Table(name = "address_vas_property_ce_approval_status")
@Auditable(auditTableName = "address_vas_property_ce_approval_status")
public class AddressVasPropertyCeApproval extends AbstractEntity implements Serializable {

  /**
   * The database's identity column assigns this on insert, so it stays null until the entity is
   * persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @NonNull
  @Column(name = "address_id")
  private Long addressId;

  @NonNull
  @Column(name = "client_address_id")
  private Long clientAddressId;

  @NonNull
  @Column(name = "entity_id")
  private Long entityId;

  /**
   * Enum columns store the constant's name, so renaming a constant leaves existing rows
   * unreadable, while reordering constants is harmless.
   */
  @NonNull
  @Column(name = "entity_type")
  @Enumerated(EnumType.STRING)
  private EntityType entityType;

  @NonNull
  @Column(name = "vas_entity_type")
  @Enumerated(EnumType.STRING)
  private VasEntityType vasEntityType;

  @NonNull
  @Column(name = "vas_entity_value")
  private Long vasEntityValue;

  @NonNull
  @Column(name = "ce_approval_status")
  @Enumerated(EnumType.STRING)
  private CeApprovalStatus ceApprovalStatus;

  /**
   * Only the builder applies this TRUE default; the all-args constructor stores whatever it is
   * passed.
   */
  @NonNull
  @Builder.Default
  @Column(name = "is_active")
  private Boolean isActive = Boolean.TRUE;
}

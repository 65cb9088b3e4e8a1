/*
 * Maps one row of user_client_address_history, recording that a user was linked to a client
 * address of a given address type for an entity of a given type. Unlike UploadedFileRecord, no
 * field here carries a null check, and both enums are stored by their constant names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AddressType;
import com.dortavik.zoom.common.enums.EntityType;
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
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Entity
@NoArgsConstructor
@Table(name = "user_client_address_history")
public class UserClientAddressHistory extends AbstractEntity implements Serializable{

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * A Long here, whereas UploadedFileRecord keeps its entity id as a String, so values are not
   * directly comparable across the two tables.
   */
  @Column(name = "entity_id")
  private Long entityId;

  @Column(name = "client_address_id")
  private Long clientAddressId;

  @Column(name = "user_id")
  private Long userId;
  
  @Column(name = "address_type")
  @Enumerated(value = EnumType.STRING)
  private AddressType addressType;
  
  @Column(name = "entity_type")
  @Enumerated(value = EnumType.STRING)
  private EntityType entityType;
}

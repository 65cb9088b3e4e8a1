/*
 * JPA entity mapped to client_vas_detail that records, for a client id and ClientVasType, a string
 * map that JsonConverter stores in one column, plus three Boolean flags. Lombok generates the
 * getters and setters at compile time.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.enums.ClientVasType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Because of the explicit entity name, JPQL must refer to this entity by that full string rather
 * than by ClientVasDetail.
 */
@Entity(name = "com.dortavik.zoom.common.model.ClientVasDetail")
@Table(name = "client_vas_detail")
@Auditable(auditTableName = "client_vas_detail")
@Setter
@Getter
public class ClientVasDetail extends AbstractEntity {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "client_id")
  private Long clientId;

  @Convert(converter = JsonConverter.class)
  @Column(name = "vas_metadata")
  private Map<String, String> vasMetadata;

  @Column(name = "client_vas_type")
  @Enumerated(EnumType.STRING)
  private ClientVasType clientVasType;

  /**
   * Set to FALSE whenever an instance is constructed. Queries use this property name, not the
   * column use_consignor_address.
   */
  @Column(name = "use_consignor_address")
  private Boolean useConsignorAddressAsCodDodAddress = Boolean.FALSE;

  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name= "finance_activated")
  private Boolean financeActivated;

  /**
   * Because it is static, JPA does not persist it and Lombok generates no accessor for it.
   */
  public static final String MOBILE_NUMBER = "mobileNumber";


}

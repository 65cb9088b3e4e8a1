/*
 * JPA entity stored in client_cod_dod_address that links a client id to an address type, an OU
 * code, an optional client address id and a status. Unlike the approval entity, it declares no
 * Lombok equals, hashCode or toString, so those methods are inherited.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.vas.CodDodAddressStatus;
import com.dortavik.zoom.common.enums.vas.CodDodAddressType;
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
import lombok.NonNull;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Builder
@Table(name = "client_cod_dod_address")
@Auditable(auditTableName = "client_cod_dod_address")
public class ClientCodDodAddress extends AbstractEntity
    implements Serializable {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @NonNull
  @Column(name = "client_id")
  private Long clientId;

  @NonNull
  @Column(name = "address_type")
  @Enumerated(EnumType.STRING)
  private CodDodAddressType addressType;

  /**
   * The builder fills in "NA" when no OU code is given, while the all-args constructor and the
   * setter accept null.
   */
  @Builder.Default
  @Column(name = "ou_code")
  private String ouCode = "NA";

  /**
   * This field is not marked NonNull, so it may be null, unlike clientId, addressType and status.
   */
  @Column(name = "client_address_id")
  private Long clientAddressId;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  @NonNull
  private CodDodAddressStatus status;
}

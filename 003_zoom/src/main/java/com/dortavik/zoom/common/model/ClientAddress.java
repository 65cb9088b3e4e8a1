/*
 * Maps one client_address row: a client's entry for a shared Address row, joined through
 * address_id, with its own delivery, contact, tax and status data. Lombok supplies the accessors,
 * toString and the no-arg constructor that JPA uses to build instances. Enum fields are stored by
 * constant name.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AddressType;
import com.dortavik.zoom.common.enums.DeliveryClient;
import com.dortavik.zoom.common.enums.DeliveryType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.TaxIdType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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
@Table(name = "client_address")
public class ClientAddress extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database assigns id on insert under IDENTITY, so it stays null until the entity is
   * persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "delivery_client")
  @Enumerated(EnumType.STRING)
  private DeliveryClient deliveryClient;

  /**
   * clientId is a plain column, not a mapped relation, so no client entity is loaded or checked
   * through it.
   */
  @Column(name = "client_id")
  private Long clientId;

  /**
   * Many client addresses can point at one Address. JPA fetches a ManyToOne eagerly by default, so
   * loading this entity also loads that Address, and the generated toString prints it.
   */
  @ManyToOne
  @JoinColumn(name = "address_id")
  private Address address;

  @Column(name = "address_type")
  @Enumerated(EnumType.STRING)
  private AddressType addressType;

  @Column(name = "delivery_type")
  @Enumerated(EnumType.STRING)
  private DeliveryType deliveryType;

  @Column(name = "contact_person")
  private String contactPerson;

  /**
   * This is a Boolean, so a NULL column reads as null rather than false.
   */
  @Column(name = "address_excluded_for_policy")
  private Boolean addressExcludedForPolicy;

  @Column(name = "organization_id")
  private Long organizationId;

  @Column(name = "phone_number")
  private String phoneNumber;

  @Column(name = "tax_id")
  private String taxId;

  @Column(name = "name")
  private String name;

  @Column(name = "client_address_code")
  private String clientAddressCode;

  @Column(name = "tax_id_type")
  @Enumerated(EnumType.STRING)
  private TaxIdType taxIdType;

  @Column(name = "tag")
  private String tag;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus status;
}

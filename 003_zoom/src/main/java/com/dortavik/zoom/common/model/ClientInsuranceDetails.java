/*
 * JPA entity for client_insurance_details rows that hold a client's insurance holder and contact
 * details. Hibernate's @Where filter keeps rows whose is_active is not 1 out of queries run
 * through this entity.
 */
package com.dortavik.zoom.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.Where;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Entity(name = "com.dortavik.zoom.common.model.ClientInsuranceDetails")
@Table(name = "client_insurance_details")
@Where(clause = "is_active=1")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientInsuranceDetails extends AbstractEntity {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "client_id")
  private Long clientId;

  @Column(name = "client_name")
  private String clientName;

  @Column(name = "client_code")
  private String clientCode;

  @Column(name = "client_customer_code")
  private String clientCustomerCode;

  @Column(name = "insurance_holder_name")
  private String insuranceHolderName;

  @Column(name = "insurance_holder_address_id")
  private Long insuranceHolderAddressId;

  @Column(name = "insurance_holder_email")
  private String insuranceHolderEmail;

  @Column(name = "insurance_holder_phone")
  private String insuranceHolderPhone;

  @Column(name = "from_locations")
  private String fromLocations;

  @Column(name = "is_active")
  private Boolean isActive;
}

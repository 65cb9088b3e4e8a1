/*
 * JPA entity for rows of the epod_exclusions table. Each row pairs a property name with a domainId
 * and a coDomainId and carries an exclusion status. Lombok generates the accessors, the builder
 * and both constructors, and the persistence provider uses the no-arg one to build instances it
 * loads.
 */
package com.dortavik.zoom.common.model.epod;

import com.dortavik.zoom.common.enums.epod.ElectronicProofOfDeliveryExclusionPropertyName;
import com.dortavik.zoom.common.enums.epod.ElectronicProofOfDeliveryExclusionStatus;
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
@Table(name = "epod_exclusions")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ElectronicProofOfDeliveryExclusion extends AbstractEntity implements Serializable {

  /**
   * The database assigns this IDENTITY key on insert, so a freshly built instance has a null id
   * until it is persisted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored as the enum constant's name, so renaming a constant stops existing rows from loading.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "property_name")
  private ElectronicProofOfDeliveryExclusionPropertyName propertyName;

  @Column(name = "domain_id")
  private Long domainId;

  @Column(name = "co_domain_id")
  private Long coDomainId;

  /**
   * Also stored by constant name, so the same renaming rule applies here.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "exclusion_status")
  private ElectronicProofOfDeliveryExclusionStatus exclusionStatus;
}

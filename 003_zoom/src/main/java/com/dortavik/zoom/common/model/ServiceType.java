/*
 * Persists a service type with its name, two integer TAT differences and its default, air and
 * active flags. Lombok generates the no-arg constructor, getters, setters and a toString that
 * includes the superclass's output. The class carries the project's Auditable annotation, which
 * names service_type as its audit table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Getter
@Setter
@ToString(callSuper = true)
@Entity
@Table(name = "service_type")
@Auditable(auditTableName = "service_type")
public class ServiceType extends AbstractVersionedEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "service_type_name")
  private String serviceTypeName;

  @Column(name = "tat_difference")
  private Integer tatDifference;

  @Column(name = "internal_tat_difference")
  private Integer internalTatDifference;

  @Column(name = "is_default")
  private Boolean isDefault;

  @Column(name = "is_air")
  private Boolean isAir;

  /**
   * New instances start active, while isDefault and isAir start null until set.
   */
  @Column(name = "is_active")
  private Boolean isActive = Boolean.TRUE;

}

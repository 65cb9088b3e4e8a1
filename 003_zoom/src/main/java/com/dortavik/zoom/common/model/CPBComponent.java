/*
 * JPA entity for rows of the cpb_component table, with Lombok generating the accessors, a builder
 * and both constructors; the set of rules is packed into one column by a converter.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.CPBRulesConverter;
import com.dortavik.zoom.common.enums.CPBComponentRules;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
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

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Getter
@Setter
@Table(name = "cpb_component")
@Auditable(auditTableName = "cpb_component")
public class CPBComponent extends AbstractVersionedEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database assigns the id on insert, so a built instance has a null id until it is
   * persisted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "name")
  private String name;

  @Column(name = "applicable_rules")
  @Convert(converter = CPBRulesConverter.class)
  private Set<CPBComponentRules> applicableRules;

  @Column(name = "execution_order")
  private Integer executionOrder;

  @Column(name = "is_active")
  private Boolean isActive;

}

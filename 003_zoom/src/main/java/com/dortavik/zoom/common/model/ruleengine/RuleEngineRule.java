/*
 * Maps one row of the zoom_rule_engine_rules table to a JPA entity that can be built with a Lombok
 * builder or by field setters. The rule text, its type and a priority are stored side by side, and
 * the type is kept as its enum name.
 */
package com.dortavik.zoom.common.model.ruleengine;

import com.dortavik.zoom.common.enums.ruleengine.RuleType;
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
import lombok.Setter;

/**
 * JPA entity for the zoom_rule_engine_rules table. isActive starts true both through the builder
 * and through the no-arg constructor unless it is set explicitly.
 */
@Entity
@Getter
@Setter
@Builder
@AllArgsConstructor
@Table(name = "zoom_rule_engine_rules")
public class RuleEngineRule extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Filled in by the database identity column on insert, so a new unsaved instance reads 0 here.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  long id;

  @Column(name = "rule_name")
  String ruleName;

  /**
   * Stored as the constant's name, so renaming a RuleType constant leaves existing rows that no
   * longer map to any constant.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "rule_type")
  RuleType ruleType;

  @Column(name = "rule")
  String rule;

  @Column(name = "is_active")
  @Builder.Default
  boolean isActive = true;

  @Column(name = "priority")
  int priority;

  public RuleEngineRule() {
    this.isActive = true;
  }
}

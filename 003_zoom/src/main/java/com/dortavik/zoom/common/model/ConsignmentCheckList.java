/*
 * Maps rows of the consignment_checklist table, each pairing a state and an industry type with
 * three free-text values for the originating, terminating and transit stages. It has no
 * superclass, so unlike the other entities here it carries no inherited common columns. Its
 * accessors are written by hand and do no checks.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.States;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "consignment_checklist")
public class ConsignmentCheckList implements Serializable {

  /**
   * Explicit serialization id; changing it makes instances serialized under the old value
   * unreadable.
   */
  private static final long serialVersionUID = -2959849326848524829L;

  /**
   * Stays null until the database assigns it through the identity column on insert.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored by constant name, so renaming a States constant breaks rows saved under the old name.
   */
  @Column(name = "state")
  @Enumerated(EnumType.STRING)
  private States states;

  @Column(name = "industry_type")
  private String industryType;

  @Column(name = "originating_form")
  private String originatingForm;

  @Column(name = "terminating_form")
  private String terminatingForm;

  @Column(name = "transit")
  private String transit;


  public void setId(Long id) {
    this.id = id;
  }

  public void setStates(States states) {
    this.states = states;
  }

  public void setIndustryType(String industryType) {
    this.industryType = industryType;
  }

  public void setOriginatingForm(String originatingForm) {
    this.originatingForm = originatingForm;
  }

  public void setTerminatingForm(String terminatingForm) {
    this.terminatingForm = terminatingForm;
  }

  public void setTransit(String transit) {
    this.transit = transit;
  }

  public Long getId() {
    return id;
  }

  public States getStates() {
    return states;
  }

  public String getIndustryType() {
    return industryType;
  }

  public String getOriginatingForm() {
    return originatingForm;
  }

  public String getTerminatingForm() {
    return terminatingForm;
  }

  public String getTransit() {
    return transit;
  }
}

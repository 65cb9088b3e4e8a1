/*
 * JPA entity for a row of state_and_union_territory, pairing an ISO code with a States value; it
 * is created through the builder or constructors and changed through plain setters.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.States;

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
import lombok.NoArgsConstructor;

@Entity
@Table(name = "state_and_union_territory")
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StateOrUnionTerritory {

  private static final long serialVersionUID = 1L;

  /**
   * IDENTITY leaves the id null until the database assigns it on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name="iso_code")
  private String isoCode;

  /**
   * The enum is stored by constant name, so renaming a States constant stops existing rows from
   * loading.
   */
  @Column(name="name")
  @Enumerated(EnumType.STRING)
  private States name;

  public Long getId() {
    return this.id;
  }

  public String getIsoCode() {
    return this.isoCode;
  }

  public States getName() {
    return this.name;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setIsoCode(String isoCode) {
    this.isoCode = isoCode;
  }

  public void setName(States name) {
    this.name = name;
  }
}

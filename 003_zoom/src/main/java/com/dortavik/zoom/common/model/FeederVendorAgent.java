/*
 * Maps the feeder_vendor_agent table; this class declares only a database-generated id.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An agent of a feeder vendor; FeederVendorAgentZone links it to the zones it serves.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "feeder_vendor_agent")
public class FeederVendorAgent extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The id stays null until the row is inserted, because the database generates it under IDENTITY.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
}

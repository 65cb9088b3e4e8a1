/*
 * Maps feeder_vendor_agent_zone as a join entity. Each row links one FeederVendorAgent to one Zone
 * through two foreign key columns, giving the pair its own generated id instead of a bare join
 * table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "feeder_vendor_agent_zone")
public class FeederVendorAgentZone extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * A ManyToOne is eager by default in JPA, so loading a row also loads its agent and zone. A null
   * reference here is written as NULL in feeder_vendor_agent_id.
   */
  @ManyToOne
  @JoinColumn(name = "feeder_vendor_agent_id")
  private FeederVendorAgent feederVendorAgent;

  @ManyToOne
  @JoinColumn(name = "zone_id")
  private Zone zone;

  public Long getId() {
    return id;
  }

  public FeederVendorAgent getFeederVendorAgent() {
    return feederVendorAgent;
  }

  public Zone getZone() {
    return zone;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setFeederVendorAgent(final FeederVendorAgent feederVendorAgent) {
    this.feederVendorAgent = feederVendorAgent;
  }

  public void setZone(final Zone zone) {
    this.zone = zone;
  }
}

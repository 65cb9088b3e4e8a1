/*
 * Maps one row of zoombook_sync_config, holding for an organization a cutoff timestamp and a
 * passbookV2Active flag, with only plain getters and setters.
 */
package com.dortavik.zoom.common.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "zoombook_sync_config")
public class ZoombookSyncConfig  {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * organizationId and cutoffTimestamp are primitive long, so an instance whose values were never
   * set reports 0 rather than null.
   */
  @Column(name = "org_id")
  private long organizationId;

  @Column(name = "cutoff_timestamp")
  private long cutoffTimestamp;

  /**
   * Boxed, so unlike the two fields above it can be null as well as true or false; callers must
   * handle null before unboxing it.
   */
  @Column(name = "passbook_v2_active")
  private Boolean passbookV2Active;

  public Long getId() {
    return id;
  }

  public long getOrganizationId() {
    return organizationId;
  }

  public long getCutoffTimestamp() {
    return cutoffTimestamp;
  }

  public Boolean getPassbookV2Active() {
    return passbookV2Active;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setOrganizationId(long organizationId) {
    this.organizationId = organizationId;
  }

  public void setCutoffTimestamp(long cutoffTimestamp) {
    this.cutoffTimestamp = cutoffTimestamp;
  }

  public void setPassbookV2Active(Boolean passbookV2Active) {
    this.passbookV2Active = passbookV2Active;
  }
}

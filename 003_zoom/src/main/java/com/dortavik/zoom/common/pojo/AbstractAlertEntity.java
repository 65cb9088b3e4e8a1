/*
 * Base JPA mapping for alert rows: it adds location, organization, remarks and two flags to the
 * audit columns, and it orders alerts by creation time.
 */
package com.dortavik.zoom.common.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@MappedSuperclass
@Getter
@Setter
@ToString(callSuper = true)
public abstract class AbstractAlertEntity extends AbstractEntity
    implements Comparable<AbstractAlertEntity>, Serializable {

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "remarks")
  private String remarks;

  @Column(name = "is_manually_touched")
  private Boolean isManuallyTouched;

  @Column(name = "organization_id")
  private Long organizationId;

  /**
   * Rows start active by default.
   */
  @Column(name = "is_active")
  private Boolean isActive = Boolean.TRUE;

  @Override
  public int compareTo(final AbstractAlertEntity action) {
    return this.createdAt.isBefore(action.getCreatedAt()) ? -1
        : this.createdAt.equals(action.createdAt) ? 0 : 1;
  }
}

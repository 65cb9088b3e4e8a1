/*
 * Adds the creating and last-updating user names to the base entity, filled from the current
 * UserContext by JPA lifecycle callbacks. Its onCreate and onUpdate override the base callbacks
 * and do not call them.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.finance.context.UserContext;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.joda.time.DateTime;

/**
 * Base class to be used by classes to capture audit information for base class. Columns: -
 * created_by - last_updated_by
 **/
@MappedSuperclass
public abstract class BaseAuditableEntity extends BaseEntity {

  /**
   * Entity's creator user.
   **/
  @Column(name = "created_by")
  protected String createdBy;

  /**
   * Last updater user.
   **/
  @Column(name = "last_updated_by")
  protected String lastUpdatedBy;

  public String getCreatedBy() {
    return this.createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public String getLastUpdatedBy() {
    return this.lastUpdatedBy;
  }

  public void setLastUpdatedBy(String lastUpdatedBy) {
    this.lastUpdatedBy = lastUpdatedBy;
  }

  @PrePersist
  @Override
  public void onCreate() {
    // A null username is replaced with "Automated user" and written back into the current
    // UserContext, so later reads in that context see the same name.
    final UserContext user = UserContext.current();
    if (user.getUsername() == null) {
      user.setUsername("Automated user");
    }
    String username = user.getUsername();
    this.lastUpdatedBy = username;
    this.createdBy = username;

    username = user.getUsername();
    this.lastUpdatedBy = username;
    this.createdBy = username;

    // A created timestamp set before persisting is kept, and only a null one takes the current
    // time. For example, a preset 1000 stays 1000, and the updated timestamp becomes 1000 as well.
    this.setCreatedTimestamp(getCreatedTimestamp() == null ? DateTime.now().getMillis()
        : getCreatedTimestamp());
    this.setUpdatedTimestamp(getCreatedTimestamp());
  }

  @Override
  @PreUpdate
  protected void onUpdate() {
    // On update only the last updater and the updated timestamp change; the creator and the
    // created timestamp stay as persisted.
    final UserContext user = UserContext.current();
    if (user.getUsername() == null) {
      user.setUsername("Automated user");
    }
    this.lastUpdatedBy = user.getUsername();
    this.setUpdatedTimestamp(DateTime.now().getMillis());
  }
}

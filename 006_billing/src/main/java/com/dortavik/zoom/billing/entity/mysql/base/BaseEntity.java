/*
 * Holds the identity, active flag, optimistic-lock version and creation and update timestamps
 * shared by mapped entities. JPA callbacks fill the timestamps and the flag before insert and
 * before update, and subclasses may override these callbacks, as the auditable base does.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import static java.util.Objects.isNull;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Version;

import org.joda.time.DateTime;

/**
 * Base class that all entity classes should inherit. Columns: - id - is_active -
 * record_version_number - created_timestamp - updated_timestamp
 **/
@MappedSuperclass
public abstract class BaseEntity implements Serializable {

  private static final long serialVersionUID = -3649285369162252355L;

  /**
   * The database assigns the id on insert through an identity column, so it stays null on a new
   * entity until it is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id", nullable = false)
  private Long id;

  @Column(name = "is_active", nullable = false)
  private Boolean isActive;

  /**
   * JPA manages this version for optimistic locking: it advances on each update, and an update
   * made with a stale version fails.
   */
  @Version
  @Column(name = "record_version_number", nullable = false)
  private Integer recordVersionNumber;

  /**
   * Stored as epoch milliseconds, taken from Joda DateTime.now().
   */
  @Column(name = "created_timestamp", nullable = false)
  private Long createdTimestamp;

  @Column(name = "updated_timestamp", nullable = false)
  private Long updatedTimestamp;

  /**
   * New instances start active; onCreate restores that default if the flag was later set to null.
   */
  public BaseEntity() {
    this.isActive = true;
  }

  public Long getId() {
    return this.id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public Boolean getActive() {
    return this.isActive;
  }

  public void setActive(final Boolean active) {
    this.isActive = active;
  }

  public Integer getRecordVersionNumber() {
    return this.recordVersionNumber;
  }

  public void setRecordVersionNumber(final Integer recordVersionNumber) {
    this.recordVersionNumber = recordVersionNumber;
  }

  public Long getCreatedTimestamp() {
    return this.createdTimestamp;
  }

  public void setCreatedTimestamp(final Long createdTimestamp) {
    this.createdTimestamp = createdTimestamp;
  }

  public Long getUpdatedTimestamp() {
    return this.updatedTimestamp;
  }

  public void setUpdatedTimestamp(final Long updatedTimestamp) {
    this.updatedTimestamp = updatedTimestamp;
  }

  @PrePersist
  protected void onCreate() {
    // Both timestamps take one shared reading, so they are equal on insert; any preset created
    // timestamp is overwritten.
    final Long now = DateTime.now().getMillis();
    this.createdTimestamp = now;
    this.updatedTimestamp = now;
    // A null flag becomes true and a set flag is kept, so false stays false.
    this.isActive = isNull(this.isActive) || this.isActive;
  }

  @PreUpdate
  protected void onUpdate() {
    // Only the update timestamp moves; the creation time stays unchanged.
    this.updatedTimestamp = DateTime.now().getMillis();
  }
}

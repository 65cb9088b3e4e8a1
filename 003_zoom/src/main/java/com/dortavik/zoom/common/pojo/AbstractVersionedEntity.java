package com.dortavik.zoom.common.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import lombok.Getter;
import lombok.Setter;

/**
 * Adds optimistic locking on top of the audit fields: each update checks and increments version,
 * so a stale copy fails to save instead of overwriting a newer row.
 */
@MappedSuperclass
@Getter
@Setter
public abstract class AbstractVersionedEntity extends AbstractEntity implements Serializable {

  @Version
  @Column(name = "version")
  protected Long version;
}

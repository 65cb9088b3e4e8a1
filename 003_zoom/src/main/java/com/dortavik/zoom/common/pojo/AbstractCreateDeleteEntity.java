/*
 * Soft-delete base mapping that adds an active flag and a nullable deletion time to the audit
 * columns. It is built through a self-typed builder chain shared with AbstractEntity. A concrete
 * subclass builder's build() calls the protected constructor here, which copies the audit fields
 * through super(builder) before setting its own two fields.
 */
package com.dortavik.zoom.common.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@MappedSuperclass
@Getter
@Setter
public abstract class AbstractCreateDeleteEntity extends AbstractEntity implements Serializable {

  @Column(name = "is_active", columnDefinition = " BOOLEAN NOT NULL DEFAULT 1")
  protected Boolean isActive;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = true, name = "deleted_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime deletedAt;

  public AbstractCreateDeleteEntity() {

  }

  /**
   * Sets only the soft-delete fields; the audit fields stay null until the persist callback fills
   * them.
   */
  public AbstractCreateDeleteEntity(Boolean isActive,
      DateTime deletedAt) {
    this.isActive = isActive;
    this.deletedAt = deletedAt;
  }

  protected AbstractCreateDeleteEntity(
      AbstractCreateDeleteEntityBuilder<?, ?> builder) {
    super(builder);
    this.isActive = builder.isActive;
    this.deletedAt = builder.deletedAt;
  }

  public static abstract class AbstractCreateDeleteEntityBuilder<C extends AbstractCreateDeleteEntity, B extends AbstractCreateDeleteEntityBuilder<C, B>>
      extends AbstractEntityBuilder<C, B> {

    private Boolean isActive;
    private DateTime deletedAt;

    /**
     * Returns the concrete builder, so calls chained on it, such as createdAt(t).isActive(true),
     * keep the subclass type and can reach build().
     */
    @Override
    protected abstract B self();

    @Override
    public abstract C build();

    public B isActive(Boolean isActive) {
      this.isActive = isActive;
      return self();
    }

    public B deletedAt(DateTime deletedAt) {
      this.deletedAt = deletedAt;
      return self();
    }

    @Override
    public String toString() {
      return "AbstractCreateDeleteEntity.AbstractCreateDeleteEntityBuilder(super=" + super.toString()
          + ", isActive=" + isActive + ", deletedAt=" + deletedAt + ")";
    }
  }
}

/*
 * Maps one row of deps_manifest_mapping, which links a manifest id to a deps id and carries a
 * BoxStatus and an active flag. Lombok generates the getters, setters, builder and both
 * constructors. The versioning columns come from AbstractVersionedEntity.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.BoxStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * ToString includes the superclass fields, so logged output also shows the inherited version data.
 */
@Entity
@Table(name = "deps_manifest_mapping")
@Auditable(auditTableName = "deps_manifest_mapping")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
public class DepsManifestMapping extends AbstractVersionedEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * IDENTITY lets the database assign the key on insert, so id is null on a new or built instance
   * until it is persisted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Held as a raw id rather than an entity reference, so loading a mapping never fetches the
   * manifest row; the same holds for depsId.
   */
  @Column(name = "manifest_id")
  private Long manifestId;

  @Column(name = "deps_id")
  private Long depsId;

  /**
   * Stored as the enum constant's name, so renaming a BoxStatus constant makes existing rows fail
   * to load.
   */
  @Column(name = "status")
  @Enumerated(value = EnumType.STRING)
  private BoxStatus status;

  /**
   * Builder.Default keeps the initializer for objects made with builder(); without it, a builder
   * that doesn't set this field would produce 0.
   */
  @Column(name = "is_active")
  @Builder.Default
  private int isActive = 1;

}

/*
 * Maps one row of the uploaded_file_record table, linking a stored file URL of a given file type
 * to an entity identified by its entity type and a string id. The database assigns id on insert,
 * both enums are stored by constant name, and Lombok-generated setters reject null for every
 * mapped field except id.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString(callSuper = true)
@Entity
@Table(name = "uploaded_file_record")
@Auditable(auditTableName = "uploaded_file_record")
public class UploadedFileRecord extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Enumerated(EnumType.STRING)
  @Column(name = "file_type")
  @NonNull
  private FileTypes fileType;

  @Enumerated(EnumType.STRING)
  @Column(name = "entity_type")
  @NonNull
  private EntityType entityType;

  @Column(name = "entity_id")
  @NonNull
  private String entityId;

  @Column(name = "s3URL")
  @NonNull
  private String s3URL;

  /**
   * Defaults to TRUE, so an instance built with the no-arg constructor starts active; passing null
   * to the generated setter throws a NullPointerException.
   */
  @Column(name = "is_active")
  @NonNull
  private Boolean isActive = Boolean.TRUE;

}

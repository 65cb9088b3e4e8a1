/*
 * Entity that pairs an EntityType with a FileTypes document type and an optional
 * DocumentConfigDto, stored in document_type_configuration. The configuration column goes through
 * DocumentConfigurationJsonConvertor, so the DTO is converted to and from the column value on each
 * load and save. Lombok generates only getters and setters, and the implicit no-arg constructor
 * serves JPA.
 */
package com.dortavik.zoom.common.model;

import brave.internal.Nullable;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.DocumentConfigurationJsonConvertor;
import com.dortavik.zoom.common.dto.DocumentConfigDto;
import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "document_type_configuration")
@Auditable(auditTableName = "document_type_configuration")
@Setter
@Getter
public class DocumentTypeConfiguration extends AbstractEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy= GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored by constant name, so renaming an EntityType constant breaks existing rows.
   */
  @Column(name = "entity_type")
  @Enumerated(EnumType.STRING)
  private EntityType entityType;

  /**
   * Also stored by name; the field is typed FileTypes even though the column is called
   * document_type.
   */
  @Column(name = "document_type")
  @Enumerated(EnumType.STRING)
  private FileTypes documentType;

  /**
   * The brave Nullable annotation is only a marker and does not change the JPA column mapping.
   */
  @Nullable
  @Convert(converter = DocumentConfigurationJsonConvertor.class)
  @Column(name = "configuration")
  private DocumentConfigDto configuration;
}

/*
 * Maps a file stored for a consignment, keyed by a unique, required s3URL, with its type, short
 * link, name and a JSON-converted string map. Lombok supplies getters and setters except
 * setMetadata, which merges instead of replacing.
 */
package com.dortavik.zoom.common.model;

import brave.internal.Nullable;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;
import java.util.Map;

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
@Table(name = "consignment_uploaded_files")
@Auditable(auditTableName = "consignment_uploaded_files")
@Getter
@Setter
public class ConsignmentUploadedFiles extends AbstractVersionedEntity implements Serializable {

  private static final long serialVersionUID = 7918909795499532877L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored as the constant's name, so renaming a FileTypes constant stops it matching existing
   * rows.
   */
  @Column(name = "file_types")
  @Enumerated(EnumType.STRING)
  private FileTypes fileTypes;

  @Column(name = "consignment_id", nullable = false)
  private Long consignmentId;

  @Column(name = "s3URL", unique = true, nullable = false)
  private String s3URL;

  @Column(name = "short_url")
  private String shortUrl;

  private String fileName;

  @Convert(converter = JsonConverter.class)
  @Column(name = "metadata")
  @Nullable
  private Map<String, String> metadata;

  /**
   * For example, id 42 and s3URL "a/b.pdf" give "42: a/b.pdf"; before insert the id is null and
   * the text reads "null: a/b.pdf".
   */
  @Override
  public String getStringForAudit() {
    return this.id + ": " + this.s3URL;
  }

  // Merges into the existing map instead of replacing it.
  public void setMetadata(Map<String, String> input) {
    // With @Id on a field, JPA uses field access and loads metadata without calling this method.
    // When nothing is held yet, the caller's map itself is stored, so later merges mutate it.
    // Otherwise input keys overwrite matching keys and no key is ever removed.
    if (metadata == null) {
      this.metadata = input;
    } else {
      this.metadata.putAll(input);
    }
  }
}

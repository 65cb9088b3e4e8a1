/*
 * Maps document_fn_mapping_history, where each row pairs a document id and an fn id with a file
 * type and an FNDocumentStatus. Unlike DocumentFNMapping, it has no @Where filter and no active
 * flag, so queries return every row. None of its fields carry @UpdatesHistory. Ids come from a
 * database identity column, and only accessors are defined.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FNDocumentStatus;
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

@Entity
@Table(name = "document_fn_mapping_history")
public class DocumentFNMappingHistory extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * With IDENTITY, the id stays null until the row is inserted, and Hibernate issues that insert
   * as soon as the entity is persisted so it can read the generated value back.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "document_id")
  private Long documentId;

  /**
   * The status is stored as the constant's name in text, so constants can be reordered freely but
   * not renamed without updating existing rows.
   */
  @Column(name = "document_status")
  @Enumerated(EnumType.STRING)
  private FNDocumentStatus documentStatus;

  @Column(name = "fn_id")
  private Long fnId;

  @Column(name = "file_type")
  @Enumerated(EnumType.STRING)
  private FileTypes fileType;

  public void setId(final Long id) {
    this.id = id;
  }

  public void setDocumentId(final Long documentId) {
    this.documentId = documentId;
  }

  public void setDocumentStatus(final FNDocumentStatus documentStatus) {
    this.documentStatus = documentStatus;
  }

  public void setFnId(final Long fnId) {
    this.fnId = fnId;
  }

  public void setFileType(final FileTypes fileType) {
    this.fileType = fileType;
  }

  public Long getId() {
    return id;
  }

  public Long getDocumentId() {
    return documentId;
  }

  public FNDocumentStatus getDocumentStatus() {
    return documentStatus;
  }

  public Long getFnId() {
    return fnId;
  }

  public FileTypes getFileType() {
    return fileType;
  }

}

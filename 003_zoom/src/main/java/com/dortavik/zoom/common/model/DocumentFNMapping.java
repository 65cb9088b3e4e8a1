/*
 * Maps the document_fn_mapping table, where each row links a document id to an fn id and records a
 * file type. Hibernate's @Where clause adds is_active=1 to every query and collection load of this
 * entity. Rows whose flag is cleared therefore drop out of reads but stay in the table. Apart from
 * accessors, the class has no logic.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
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

import org.hibernate.annotations.Where;

/**
 * The clause is raw SQL that names the column directly, so renaming is_active in the table means
 * changing this string too.
 */
@Where(clause = "is_active=1")
@Entity
@Table(name = "document_fn_mapping")
public class DocumentFNMapping extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "document_id")
  @UpdatesHistory
  private Long documentId;

  @Column(name = "fn_id")
  @UpdatesHistory
  private Long fnId;

  /**
   * The value is stored as the FileTypes constant's name, so reordering constants is harmless but
   * renaming one leaves existing rows unmappable.
   */
  @Column(name = "file_type")
  @Enumerated(EnumType.STRING)
  private FileTypes fileType;

  @Column(name = "is_active")
  private Boolean isActive = true;


  public void setId(final Long id) {
    this.id = id;
  }

  public void setDocumentId(final Long documentId) {
    this.documentId = documentId;
  }

  public void setFnId(final Long fnId) {
    this.fnId = fnId;
  }

  public void setFileType(final FileTypes fileType) {
    this.fileType = fileType;
  }

  public void setIsActive(final Boolean isActive) {
    this.isActive = isActive;
  }

  public Long getId() {
    return id;
  }

  public Long getDocumentId() {
    return documentId;
  }

  public Long getFnId() {
    return fnId;
  }

  public FileTypes getFileType() {
    return fileType;
  }

  public Boolean getIsActive() {
    return isActive;
  }

}

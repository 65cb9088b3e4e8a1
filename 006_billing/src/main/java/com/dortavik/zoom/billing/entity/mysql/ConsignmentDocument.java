package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.DocumentSource;
import com.dortavik.zoom.billing.enums.DocumentType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * A document (POD and the like) of a consignment book. A book may hold several documents, one
 * active per type. The builder copies the document's own fields only: a copy gets its book id set
 * by the caller and is saved as a new row.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@Entity
@Table(name = "consignment_document")
@Auditable
public class ConsignmentDocument extends BaseAuditableEntity {

  @Column(name = "cn_book_id", nullable = false)
  private Long cnBookId;

  @Column(name = "document_id")
  private String documentId;

  @Column(name = "document_type")
  @Enumerated(EnumType.STRING)
  private DocumentType documentType;

  @Column(name = "uploaded_timestamp")
  @Type(type = "com.dortavik.zoom.billing.entity.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime uploadedTimestamp;

  @Column(name = "document_url")
  private String documentUrl;

  @Column(name = "document_source")
  @Enumerated(EnumType.STRING)
  private DocumentSource documentSource;

  @Column(name = "document_status")
  private String documentStatus;

  @Column(name = "pod_cell_upload")
  private Boolean podCellUpload;

  @Builder(toBuilder = true)
  public ConsignmentDocument(String documentId, DocumentType documentType,
      DateTime uploadedTimestamp, String documentUrl, DocumentSource documentSource,
      String documentStatus, Boolean podCellUpload) {
    this.documentId = documentId;
    this.documentType = documentType;
    this.uploadedTimestamp = uploadedTimestamp;
    this.documentUrl = documentUrl;
    this.documentSource = documentSource;
    this.documentStatus = documentStatus;
    this.podCellUpload = podCellUpload;
  }
}

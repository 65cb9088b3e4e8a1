/*
 * Maps one row of the consignment_document table to a JPA entity holding a document attached to a
 * consignment. The row stores the consignment's raw id, a DocumentStatus, a free-text document
 * type, the document string and number, a goods category, an active flag and a validity timestamp.
 * Getters and setters only copy values, and the ConsignmentDocument_ metamodel mirrors the fields
 * for Criteria queries.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DocumentStatus;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "consignment_document")
public class ConsignmentDocument extends AbstractEntity implements Serializable {

  /**
   * The database identity column generates the key on insert, so id is null until the entity is
   * persisted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Stored as the enum constant's name, so renaming a DocumentStatus constant breaks the mapping
   * of existing rows.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private DocumentStatus status;

  /**
   * A plain String here, while ConsignmentDocumentCheckList keeps its document type as an enum, so
   * nothing in this class limits the values.
   */
  @Column(name = "document_type")
  private String documentType;

  @Column(name = "document")
  private String document;

  @Column(name = "document_number")
  private String documentNumber;

  @Column(name = "goods_category")
  private String goodsCategory;

  @Column(name = "is_active")
  private Boolean isActive;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "document_validity")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime documentValidity;

  public void setId(Long id) {
    this.id = id;
  }

  public void setConsignmentId(Long consignmentId) {
    this.consignmentId = consignmentId;
  }

  public void setStatus(DocumentStatus status) {
    this.status = status;
  }

  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  public void setDocument(String document) {
    this.document = document;
  }

  public void setDocumentNumber(String documentNumber) {
    this.documentNumber = documentNumber;
  }

  public void setGoodsCategory(String goodsCategory) {
    this.goodsCategory = goodsCategory;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public void setDocumentValidity(DateTime documentValidity) {
    this.documentValidity = documentValidity;
  }

  public Long getId() {
    return this.id;
  }

  public Long getConsignmentId() {
    return this.consignmentId;
  }

  public DocumentStatus getStatus() {
    return this.status;
  }

  public String getDocumentType() {
    return this.documentType;
  }

  public String getDocument() {
    return this.document;
  }

  public String getDocumentNumber() {
    return this.documentNumber;
  }

  public String getGoodsCategory() {
    return this.goodsCategory;
  }

  public Boolean getIsActive() {
    return this.isActive;
  }

  public DateTime getDocumentValidity() {
    return this.documentValidity;
  }

}

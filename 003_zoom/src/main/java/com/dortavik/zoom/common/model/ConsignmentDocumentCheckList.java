/*
 * Maps one row of the consignment_document_checklist table to a JPA entity. Each row pairs a
 * state, an industry type and a FROM, TO or TRANSIT role with a document type, a document name and
 * a minimum invoice value. Unlike the other consignment entities it does not extend
 * AbstractEntity, so it has only the fields declared here.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.States;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "consignment_document_checklist")
public class ConsignmentDocumentCheckList {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored as the States constant's name, so renaming a constant breaks the mapping of existing
   * rows.
   */
  @Column(name = "state")
  @Enumerated(EnumType.STRING)
  private States state;

  @Column(name = "industry_type")
  private String industryType;

  /**
   * Stored by name, so renaming FROM, TO or TRANSIT breaks existing rows.
   */
  @Column(name = "from_transit_to")
  @Enumerated(EnumType.STRING)
  private FromTransitTo fromTransitTo;

  @Column(name = "document_type")
  @Enumerated(EnumType.STRING)
  private DocumentType documentType;

  @Column(name = "document")
  private String document;

  /**
   * A Double that may be null, since the column has no default or constraint in this mapping.
   */
  @Column(name = "min_invoice_value")
  private Double minInvoiceValue;

  /**
   * Nested enum stored by constant name in document_type; the metamodel refers to it as
   * ConsignmentDocumentCheckList.DocumentType.
   */
  public enum DocumentType {
    INVOICE, WAYBILL;
  }

  /**
   * Nested enum stored by constant name in from_transit_to; it has exactly three values.
   */
  public enum FromTransitTo {
    FROM, TO, TRANSIT
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setState(States state) {
    this.state = state;
  }

  public void setIndustryType(String industryType) {
    this.industryType = industryType;
  }

  public void setFromTransitTo(FromTransitTo fromTransitTo) {
    this.fromTransitTo = fromTransitTo;
  }

  public void setDocumentType(DocumentType documentType) {
    this.documentType = documentType;
  }

  public void setDocument(String document) {
    this.document = document;
  }

  public void setMinInvoiceValue(Double minInvoiceValue) {
    this.minInvoiceValue = minInvoiceValue;
  }

  public Long getId() {
    return this.id;
  }

  public States getState() {
    return this.state;
  }

  public String getIndustryType() {
    return this.industryType;
  }

  public FromTransitTo getFromTransitTo() {
    return this.fromTransitTo;
  }

  public DocumentType getDocumentType() {
    return this.documentType;
  }

  public String getDocument() {
    return this.document;
  }

  public Double getMinInvoiceValue() {
    return this.minInvoiceValue;
  }

}

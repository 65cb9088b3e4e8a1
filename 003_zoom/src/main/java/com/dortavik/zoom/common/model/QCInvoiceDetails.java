/*
 * Maps a qc_invoice_details row that records an invoice's id, number and value against a
 * consignment id.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "qc_invoice_details")
public class QCInvoiceDetails extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * consignmentId and invoiceId are plain columns with no join.
   */
  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "invoice_id")
  private Long invoiceId;

  /**
   * invoiceValue is a Double, so the amount is binary floating point and may not hold decimal
   * values exactly.
   */
  @Column(name = "invoice_value")
  private Double invoiceValue;

  @Column(name = "invoice_no")
  private String invoiceNo;
}

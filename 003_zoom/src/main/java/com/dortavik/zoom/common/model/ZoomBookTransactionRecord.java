/*
 * JPA entity for table zoombook_transaction_record. Each row holds one ZoomBook transaction: a
 * transaction id, reference, client request id and uuid for matching, a status string, three enum
 * classifiers stored by name, and a metadata string. Lombok generates only getters and setters, so
 * instances are built with the no-args constructor and setters.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.zoombook.ZoomBookFunctionType;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionSubHeader;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionType;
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
import lombok.Setter;

@Getter
@Setter
@Table(name = "zoombook_transaction_record")
@Entity
public class ZoomBookTransactionRecord extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * The identifiers are plain columns with no unique constraint declared here, so duplicate values
   * are not rejected by this mapping.
   */
  @Column(name = "txn_id")
  private String txnId;

  @Column(name = "reference")
  private String reference;

  @Column(name = "client_request_id")
  private String clientRequestId;

  @Column(name = "uuid")
  private String uuid;

  /**
   * A free string rather than an enum, so any status text is accepted and queries must match it
   * exactly.
   */
  @Column(name = "txn_status")
  private String txnStatus;

  /**
   * This enum and the two below are stored by constant name, so renaming a constant orphans
   * existing rows.
   */
  @Column(name = "function_type")
  @Enumerated(EnumType.STRING)
  private ZoomBookFunctionType functionType;

  @Column(name = "txn_sub_header")
  @Enumerated(EnumType.STRING)
  private ZoomBookTransactionSubHeader txnSubHeader;

  @Column(name = "txn_type")
  @Enumerated(EnumType.STRING)
  private ZoomBookTransactionType txnType;

  /**
   * Kept as one opaque string column. Any structure inside it is left to the code that writes and
   * reads it.
   */
  @Column(name = "txn_metadata")
  private String txnMetadata;

  /**
   * Has no default, so unlike the other entities here it stays null unless set before saving.
   */
  @Column(name = "is_active")
  private Boolean isActive;
}

/*
 * JPA entity for the uploaded_file_metadata table, holding cheque details for one uploaded file
 * record. It keeps the cheque number read by OCR and the manually entered number side by side,
 * plus a flag for user input. Lombok's NonNull makes each generated setter reject null with a
 * NullPointerException.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "uploaded_file_metadata")
@Auditable(auditTableName = "uploaded_file_metadata")
@Getter
@Setter
@ToString(callSuper = true)
public class UploadedFileMetadata extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "uploaded_file_record_id")
  @NonNull
  private Long uploadedFileRecordId;

  @Column(name = "ocr_cheque_number")
  @NonNull
  private String ocrChequeNumber;

  /**
   * The field chequeNumber maps to the column manual_cheque_number.
   */
  @Column(name = "manual_cheque_number")
  @NonNull
  private String chequeNumber;

  @Column(name = "user_input")
  @NonNull
  private Boolean userInput;

}

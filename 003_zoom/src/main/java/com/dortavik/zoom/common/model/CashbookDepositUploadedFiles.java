/*
 * Maps cashbook_deposit_uploaded_files, where each row records a file URL for a deposit and who
 * deposited it. The deposit is linked through the plain id in cashbook_deposit_id.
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
import lombok.Setter;

@Entity
@Table(name = "cashbook_deposit_uploaded_files")
@Getter
@Setter
public class CashbookDepositUploadedFiles extends AbstractEntity implements Serializable {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "cashbook_deposit_id")
  private Long cashbookDepositId;

  @Column(name = "deposited_by_id")
  private Long depositedById;

  @Column(name = "s3_url")
  private String s3Url;

  /**
   * Defaults to 1, so a newly created row is written as active unless it is set otherwise.
   */
  @Column(name = "is_active")
  private int isActive=1;

}

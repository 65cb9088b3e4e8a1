/*
 * Records one uploaded file for a cashbook collection as a stored S3 URL, together with the
 * collection and collector ids, both held as plain numeric columns without JPA relationships.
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

@Entity
@Table(name = "cashbook_collection_uploaded_files")
public class CashbookCollectionUploadedFiles extends AbstractEntity implements Serializable {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "cashbook_collection_id")
  private Long cashbookCollectionId;

  @Column(name = "collected_by_id")
  private Long collectedById;

  @Column(name = "s3_url")
  private String s3Url;

  /**
   * New rows start active with the value 1.
   */
  @Column(name = "is_active")
  private int isActive = 1;

  public Long getId() {
    return id;
  }

  public Long getCashbookCollectionId() {
    return cashbookCollectionId;
  }

  public Long getCollectedById() {
    return collectedById;
  }

  public String getS3Url() {
    return s3Url;
  }

  public int getIsActive() {
    return isActive;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setCashbookCollectionId(Long cashbookCollectionId) {
    this.cashbookCollectionId = cashbookCollectionId;
  }

  public void setCollectedById(Long collectedById) {
    this.collectedById = collectedById;
  }

  public void setS3Url(String s3Url) {
    this.s3Url = s3Url;
  }

  public void setIsActive(int isActive) {
    this.isActive = isActive;
  }
}

/*
 * Mapped superclass that ties an entity to a consignment book by its id and copies that id into
 * the owner asset id after each insert or update.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookGraph;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;
import javax.persistence.PostPersist;
import javax.persistence.PostUpdate;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.NaturalId;

@MappedSuperclass
public class ConsignmentAttribute extends OwnerWiseAuditableEntity {

  /**
   * Shares the cn_book_id column read-only, so only cnBookId writes that column.
   */
  @OneToOne
  @JoinColumn(name = "cn_book_id", insertable = false, updatable = false)
  private ConsignmentBookGraph consignmentBookGraph;

  @Getter
  @Setter
  @NaturalId
  @Column(name = "cn_book_id", nullable = false)
  private Long cnBookId;

  @PostPersist
  @PostUpdate
  void setOwnerAssetId() {
    setOwnerAssetId(getCnBookId().toString());
  }
}

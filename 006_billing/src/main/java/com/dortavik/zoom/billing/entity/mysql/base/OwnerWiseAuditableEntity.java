package com.dortavik.zoom.billing.entity.mysql.base;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * Auditable entity that belongs to an owner asset (for consignment attributes, the consignment
 * book). The owner asset id is not a column: subclasses fill it after each insert or update, so
 * that audit entries of the row can be grouped under its owner.
 */
@MappedSuperclass
public abstract class OwnerWiseAuditableEntity extends BaseAuditableEntity {

  @Transient
  private String ownerAssetId;

  public String getOwnerAssetId() {
    return this.ownerAssetId;
  }

  public void setOwnerAssetId(String ownerAssetId) {
    this.ownerAssetId = ownerAssetId;
  }
}

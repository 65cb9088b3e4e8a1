package com.dortavik.zoom.billing.entity.mysql.base;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * @see BaseAuditableEntity
 **/
@StaticMetamodel(BaseAuditableEntity.class)
public abstract class BaseAuditableEntity_ extends BaseEntity_ {

  /**
   * @see BaseAuditableEntity#lastUpdatedBy
   **/
  public static volatile SingularAttribute<BaseAuditableEntity, String> lastUpdatedBy;
  /**
   * @see BaseAuditableEntity#createdBy
   **/
  public static volatile SingularAttribute<BaseAuditableEntity, String> createdBy;
}

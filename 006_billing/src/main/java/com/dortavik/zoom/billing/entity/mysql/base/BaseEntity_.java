package com.dortavik.zoom.billing.entity.mysql.base;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * @see BaseEntity
 **/
@StaticMetamodel(BaseEntity.class)
public abstract class BaseEntity_ {

  /**
   * @see BaseEntity#recordVersionNumber
   **/
  public static volatile SingularAttribute<BaseEntity, Integer> recordVersionNumber;
  /**
   * @see BaseEntity#createdTimestamp
   **/
  public static volatile SingularAttribute<BaseEntity, Long> createdTimestamp;
  /**
   * @see BaseEntity#id
   **/
  public static volatile SingularAttribute<BaseEntity, Long> id;
  /**
   * @see BaseEntity#isActive
   **/
  public static volatile SingularAttribute<BaseEntity, Boolean> isActive;
  /**
   * @see BaseEntity#updatedTimestamp
   **/
  public static volatile SingularAttribute<BaseEntity, Long> updatedTimestamp;
}

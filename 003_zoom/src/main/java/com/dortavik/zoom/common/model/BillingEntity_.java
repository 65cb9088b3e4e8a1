/*
 * Typed JPA static metamodel for BillingEntity, so criteria queries can filter billing entities by
 * client id, entity name or the isActive flag with checked types; shared attributes come from
 * AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BillingEntity.class)
public abstract class BillingEntity_ extends AbstractEntity_ {

  public static volatile SingularAttribute<BillingEntity, Long> clientId;
  public static volatile SingularAttribute<BillingEntity, String> entityName;
  public static volatile SingularAttribute<BillingEntity, Long> id;
  public static volatile SingularAttribute<BillingEntity, Boolean> isActive;
}

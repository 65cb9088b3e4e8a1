/*
 * Static JPA metamodel for BillingProperty, exposing name and value as typed String attributes for
 * Criteria queries; inherited attributes come from BaseAuditableEntity_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BillingProperty.class)
public abstract class BillingProperty_ extends BaseAuditableEntity_ {
  public static volatile SingularAttribute<BillingProperty, String> name;
  public static volatile SingularAttribute<BillingProperty, String> value;
}

/*
 * Static JPA metamodel for DiscountUsageDetails, letting Criteria queries refer to code, groupKey
 * and usageCount with checked types instead of string names.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DiscountUsageDetails.class)
public abstract class DiscountUsageDetails_ extends BaseAuditableEntity_ {

  /**
   * Assigned by the JPA provider when the persistence unit starts, so null before then.
   */
  public static volatile SingularAttribute<DiscountUsageDetails, String> code;
  public static volatile SingularAttribute<DiscountUsageDetails, String> groupKey;
  public static volatile SingularAttribute<DiscountUsageDetails, Integer> usageCount;

}

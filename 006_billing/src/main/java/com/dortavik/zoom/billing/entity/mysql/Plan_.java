/*
 * Gives Criteria API queries typed references to Plan's persistent attributes, extending
 * BaseAuditableEntity_ so the audited attributes are reachable through the same class.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Plan.class)
public abstract class Plan_ extends BaseAuditableEntity_ {

  /**
   * The persistence provider assigns these static fields when it initializes, so they are null
   * before then; each name and type must match the field in Plan or the provider leaves it
   * unassigned.
   */
  public static volatile SingularAttribute<Plan, ServiceType> serviceType;
  public static volatile SingularAttribute<Plan, Date> date;
  public static volatile SingularAttribute<Plan, String> ouCode;
  public static volatile SingularAttribute<Plan, String> clientCode;
  public static volatile SingularAttribute<Plan, BigDecimal> basicRevenue;
  public static volatile SingularAttribute<Plan, BigDecimal> vasRevenue;
  public static volatile SingularAttribute<Plan, BigDecimal> chargedWeight;
  public static volatile SingularAttribute<Plan, BigDecimal> actualWeight;
  public static volatile SingularAttribute<Plan, BigDecimal> basicYield;
  public static volatile SingularAttribute<Plan, BigDecimal> totalYield;
  public static volatile SingularAttribute<Plan, Integer> version;

}

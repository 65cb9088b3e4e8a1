/*
 * Static JPA metamodel for BillingReadiness, giving Criteria queries typed handles for cnote,
 * remarks and status; the status handle is typed to the enum, so predicates compare
 * BillingReadinessStatus constants rather than stored strings.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.zoom.billing.enums.BillingReadinessStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BillingReadiness.class)
public abstract class BillingReadiness_ extends BaseAuditableEntity_ {
  public static volatile SingularAttribute<BillingReadiness, String> cnote;
  public static volatile SingularAttribute<BillingReadiness, String> remarks;
  public static volatile SingularAttribute<BillingReadiness, BillingReadinessStatus> status;
}

/*
 * JPA static metamodel for DeliveryReattempt, giving typed attribute handles for Criteria API
 * queries, with inherited attributes coming from ValueAddedServiceCharge_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DeliveryReattempt.class)
public abstract class DeliveryReattempt_ extends ValueAddedServiceCharge_ {

  /**
   * The persistence provider assigns these static fields when the persistence unit starts, so they
   * are null before then; volatile makes that assignment visible to all threads.
   */
  public static volatile SingularAttribute<DeliveryReattempt, Boolean> isPerAttempt;
  public static volatile SingularAttribute<DeliveryReattempt, BigDecimal> chargePerUnit;
  public static volatile SingularAttribute<DeliveryReattempt, Integer> deliveryAttempt;
  public static volatile SingularAttribute<DeliveryReattempt, BigDecimal> minimumCharge;
  public static volatile SingularAttribute<DeliveryReattempt, BigDecimal> maximumCharge;
  public static volatile SingularAttribute<DeliveryReattempt, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<DeliveryReattempt, BigDecimal> calculatedCharge;
}

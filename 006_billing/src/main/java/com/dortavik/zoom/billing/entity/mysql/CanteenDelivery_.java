/*
 * JPA static metamodel for CanteenDelivery, with one typed attribute handle for each persisted
 * field the entity declares; inherited attributes come from ValueAddedServiceCharge_. Criteria
 * queries use these handles in place of field-name strings. The JPA provider fills the static
 * fields when the persistence unit starts, so they are null before then.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CanteenDelivery.class)
public abstract class CanteenDelivery_ extends ValueAddedServiceCharge_ {

  public static volatile SingularAttribute<CanteenDelivery, BigDecimal> chargePerUnit;
  public static volatile SingularAttribute<CanteenDelivery, Boolean> canteenDeliveryFulfilled;
  public static volatile SingularAttribute<CanteenDelivery, Long> deliveryTimestamp;
  public static volatile SingularAttribute<CanteenDelivery, BigDecimal> minimumCharge;
  public static volatile SingularAttribute<CanteenDelivery, BigDecimal> maximumCharge;
  public static volatile SingularAttribute<CanteenDelivery, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<CanteenDelivery, BigDecimal> calculatedCharge;

}

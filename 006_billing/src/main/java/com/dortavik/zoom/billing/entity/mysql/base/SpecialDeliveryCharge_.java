/*
 * JPA static metamodel for the special delivery charge, naming its six persistent columns for
 * typed criteria queries. Inherited attributes come from the value-added service metamodel it
 * extends.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SpecialDeliveryCharge.class)
public abstract class SpecialDeliveryCharge_ extends ValueAddedServiceCharge_ {

  /**
   * These stay null until the JPA provider fills them when the persistence unit starts.
   */
  public static volatile SingularAttribute<SpecialDeliveryCharge, Boolean> isFulfilled;
  public static volatile SingularAttribute<SpecialDeliveryCharge, BigDecimal> chargePerUnit;
  public static volatile SingularAttribute<SpecialDeliveryCharge, BigDecimal> minimumCharge;
  public static volatile SingularAttribute<SpecialDeliveryCharge, BigDecimal> maximumCharge;
  public static volatile SingularAttribute<SpecialDeliveryCharge, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<SpecialDeliveryCharge, BigDecimal> calculatedCharge;
}

/*
 * JPA static metamodel for GreenTax, giving type-checked attribute handles for Criteria queries
 * instead of string field names; the persistence provider fills these static fields when the
 * persistence unit starts.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GreenTax.class)
public abstract class GreenTax_ extends ValueAddedServiceCharge_ {

  /**
   * deliveryCity, pickupCity and applicableCity all share the GreenTaxApplicableCity type, so
   * swapping one for another still compiles.
   */
  public static volatile SingularAttribute<GreenTax, GreenTaxApplicableCity> deliveryCity;
  public static volatile SingularAttribute<GreenTax, BigDecimal> chargePerUnit;
  public static volatile SingularAttribute<GreenTax, GreenTaxApplicableCity> pickupCity;
  public static volatile SingularAttribute<GreenTax, BigDecimal> minimumCharge;
  public static volatile SingularAttribute<GreenTax, BigDecimal> maximumCharge;
  /**
   * The second type parameter of each handle matches the entity field's Java type, so a path such
   * as root.get(GreenTax_.applicabilityType) compares against a PickupDeliveryActivityBasis value
   * without casts.
   */
  public static volatile SingularAttribute<GreenTax, PickupDeliveryActivityBasis> applicabilityType;
  public static volatile SingularAttribute<GreenTax, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<GreenTax, BigDecimal> additionalCharge;
  public static volatile SingularAttribute<GreenTax, BigDecimal> calculatedCharge;
  public static volatile SingularAttribute<GreenTax, GreenTaxApplicableCity> applicableCity;
}

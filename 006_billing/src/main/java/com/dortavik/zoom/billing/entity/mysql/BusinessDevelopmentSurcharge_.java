/*
 * JPA static metamodel for the surcharge entity, giving typed attribute handles for criteria
 * queries. The persistence provider fills these static fields when the persistence unit is
 * initialised, and the shared charge attributes come from the base metamodel.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BusinessDevelopmentSurcharge.class)
public abstract class BusinessDevelopmentSurcharge_ extends ValueAddedServiceCharge_ {

  public static volatile SingularAttribute<BusinessDevelopmentSurcharge, BigDecimal> chargePerUnit;
  public static volatile SingularAttribute<BusinessDevelopmentSurcharge, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<BusinessDevelopmentSurcharge, Boolean> bdSurchargeApplicable;

}

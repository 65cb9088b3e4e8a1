/*
 * Static JPA metamodel for the AppointmentDelivery entity, giving Criteria API queries typed
 * attribute handles; attributes declared in ValueAddedServiceCharge_ are reached through that
 * superclass rather than repeated here.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AppointmentDelivery.class)
public abstract class AppointmentDelivery_ extends ValueAddedServiceCharge_ {
  /**
   * Each handle stays null until the persistence provider initialises the metamodel, so using one
   * from code that runs earlier yields a null path instead of a query.
   */
  public static volatile SingularAttribute<AppointmentDelivery, BigDecimal> chargePerUnit;
  public static volatile SingularAttribute<AppointmentDelivery, Boolean> appointmentDeliveryFulfilled;
  public static volatile SingularAttribute<AppointmentDelivery, Long> deliveryTimestamp;
  public static volatile SingularAttribute<AppointmentDelivery, BigDecimal> minimumCharge;
  public static volatile SingularAttribute<AppointmentDelivery, BigDecimal> maximumCharge;
  public static volatile SingularAttribute<AppointmentDelivery, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<AppointmentDelivery, Long> appointmentTimestamp;
  public static volatile SingularAttribute<AppointmentDelivery, BigDecimal> calculatedCharge;
}

/*
 * Declares the JPA static metamodel for MallDelivery, with one typed attribute for each persisted
 * field declared on it. The persistence provider fills these static fields at startup. Criteria
 * queries can then refer to the columns through them without using string names.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(MallDelivery.class)
public abstract class MallDelivery_ extends ValueAddedServiceCharge_ {

	/**
	 * Each attribute's type argument must match the entity field, for example Boolean for
	 * mallDeliveryFulfilled.
	 */
	public static volatile SingularAttribute<MallDelivery, Boolean> mallDeliveryFulfilled;
	public static volatile SingularAttribute<MallDelivery, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<MallDelivery, Long> deliveryTimestamp;
	public static volatile SingularAttribute<MallDelivery, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<MallDelivery, BigDecimal> maximumCharge;
	public static volatile SingularAttribute<MallDelivery, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<MallDelivery, BigDecimal> calculatedCharge;

}

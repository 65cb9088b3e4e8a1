/*
 * JPA static metamodel for HazardousHandling: typed attribute handles for criteria queries, filled
 * in by the persistence provider at startup, with shared columns inherited from
 * ValueAddedServiceCharge_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(HazardousHandling.class)
public abstract class HazardousHandling_ extends ValueAddedServiceCharge_ {

	public static volatile SingularAttribute<HazardousHandling, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<HazardousHandling, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<HazardousHandling, BigDecimal> maximumCharge;
	/**
	 * Typed as the Boolean wrapper, matching the entity field, so criteria on it must allow for
	 * null as well as true and false.
	 */
	public static volatile SingularAttribute<HazardousHandling, Boolean> hazardousHandlingFulfilled;
	public static volatile SingularAttribute<HazardousHandling, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<HazardousHandling, BigDecimal> calculatedCharge;

}

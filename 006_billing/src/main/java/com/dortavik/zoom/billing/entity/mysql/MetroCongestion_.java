/*
 * JPA static metamodel for MetroCongestion. It adds one typed attribute per entity field to those
 * inherited from ValueAddedServiceCharge_, so Criteria queries can refer to fields without string
 * names. The persistence provider assigns these static fields at startup, and their names and
 * types must match the entity.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(MetroCongestion.class)
public abstract class MetroCongestion_ extends ValueAddedServiceCharge_ {

	public static volatile SingularAttribute<MetroCongestion, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<MetroCongestion, Boolean> metroApplicable;
	public static volatile SingularAttribute<MetroCongestion, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<MetroCongestion, BigDecimal> maximumCharge;
	public static volatile SingularAttribute<MetroCongestion, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<MetroCongestion, BigDecimal> additionalCharge;

}

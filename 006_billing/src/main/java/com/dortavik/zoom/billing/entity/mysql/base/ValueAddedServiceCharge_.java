/*
 * Static JPA metamodel for ValueAddedServiceCharge: the persistence provider fills these attribute
 * handles at startup, so Criteria queries can refer to total, calculatedTotal and isExcluded with
 * checked types.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ValueAddedServiceCharge.class)
public abstract class ValueAddedServiceCharge_ extends ConsignmentAttribute_ {

	public static volatile SingularAttribute<ValueAddedServiceCharge, BigDecimal> total;
	public static volatile SingularAttribute<ValueAddedServiceCharge, BigDecimal> calculatedTotal;
	public static volatile SingularAttribute<ValueAddedServiceCharge, Boolean> isExcluded;

}

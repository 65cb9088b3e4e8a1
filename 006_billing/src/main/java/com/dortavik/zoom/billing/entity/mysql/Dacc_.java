/*
 * Declares the JPA static metamodel for Dacc, which gives criteria queries typed references to
 * each persisted field instead of string names. The persistence provider fills these static
 * attributes when it starts up, so they are null before that point. Each attribute's name and type
 * must match the corresponding Dacc field.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Dacc.class)
public abstract class Dacc_ extends ValueAddedServiceCharge_ {

	public static volatile SingularAttribute<Dacc, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<Dacc, Boolean> daccApplicable;
	public static volatile SingularAttribute<Dacc, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<Dacc, BigDecimal> maximumCharge;
	public static volatile SingularAttribute<Dacc, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<Dacc, Boolean> daccDocAvailable;
	public static volatile SingularAttribute<Dacc, BigDecimal> calculatedCharge;

}

/*
 * Static metamodel for PinCodeVas, letting Criteria queries on its concrete subclasses filter by
 * the shared rate columns, such as chargeBasis or isApplicable, with type checking. Other
 * attributes are inherited from ValueAddedServiceCharge_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PinCodeVas.class)
public abstract class PinCodeVas_ extends ValueAddedServiceCharge_ {
	public static volatile SingularAttribute<PinCodeVas, BigDecimal> chargePerUnit;
	/**
	 * The type is a boxed Boolean over a nullable column, so queries must allow for null as well
	 * as true and false.
	 */
	public static volatile SingularAttribute<PinCodeVas, Boolean> isApplicable;
	public static volatile SingularAttribute<PinCodeVas, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<PinCodeVas, BigDecimal> maximumCharge;
	public static volatile SingularAttribute<PinCodeVas, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<PinCodeVas, BigDecimal> additionalCharge;
}

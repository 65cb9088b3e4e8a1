/*
 * JPA static metamodel for the OPA entity. The persistence provider fills each public static field
 * at startup, giving Criteria queries type-checked references to OPA's slab, rate, limit and
 * pincode columns instead of string names. Attributes shared by all value-added service charges
 * are inherited from ValueAddedServiceCharge_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;
import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OPA.class)
public abstract class OPA_ extends ValueAddedServiceCharge_
{
	/**
	 * The fields are volatile and stay null until the provider initialises the metamodel, so
	 * reading them before the persistence unit starts yields null.
	 */
	public static volatile SingularAttribute<OPA, BigDecimal> slabFrom;
	/**
	 * A map of String pincode to BigDecimal, stored in one column through a converter, so a
	 * singular attribute.
	 */
	public static volatile SingularAttribute<OPA, Map<String, BigDecimal>> exceptionalPincodes;
	public static volatile SingularAttribute<OPA, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<OPA, Integer> chargeBucket;
	public static volatile SingularAttribute<OPA, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<OPA, BigDecimal> maximumCharge;
	public static volatile SingularAttribute<OPA, BigDecimal> slabTo;
	public static volatile SingularAttribute<OPA, String> category;
	public static volatile SingularAttribute<OPA, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<OPA, BigDecimal> calculatedCharge;
	public static volatile SingularAttribute<OPA, String> pickupPincode;
}

/*
 * JPA static metamodel for HigherFloor, giving criteria queries typed handles to its columns; the
 * provider fills these static fields at startup, and attributes shared by all value-added service
 * charges come from ValueAddedServiceCharge_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(HigherFloor.class)
public abstract class HigherFloor_ extends ValueAddedServiceCharge_ {

	public static volatile SingularAttribute<HigherFloor, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<HigherFloor, BigDecimal> maximumCharge;
	/**
	 * The slab bounds are BigDecimal, so criteria comparisons against them take BigDecimal values,
	 * not the Integer used by the floor attributes.
	 */
	public static volatile SingularAttribute<HigherFloor, BigDecimal> slabTo;
	public static volatile SingularAttribute<HigherFloor, BigDecimal> deliveryCharge;
	public static volatile SingularAttribute<HigherFloor, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<HigherFloor, BigDecimal> slabFrom;
	public static volatile SingularAttribute<HigherFloor, BigDecimal> deliveryCalculatedCharge;
	public static volatile SingularAttribute<HigherFloor, PickupDeliveryActivityBasis> pickupDeliveryActivityBasis;
	public static volatile SingularAttribute<HigherFloor, BigDecimal> pickupCharge;
	/**
	 * The floor attributes are Integer, so predicates on them compare whole numbers.
	 */
	public static volatile SingularAttribute<HigherFloor, Integer> exclusionFloors;
	public static volatile SingularAttribute<HigherFloor, Integer> pickupFloor;
	public static volatile SingularAttribute<HigherFloor, Integer> deliveryFloor;
	public static volatile SingularAttribute<HigherFloor, BigDecimal> pickupCalculatedCharge;
	public static volatile SingularAttribute<HigherFloor, BigDecimal> minimumCharge;
	/**
	 * The attribute keeps the "is" prefix because it mirrors the entity field name; string-based
	 * criteria lookups must use "isPerFloor".
	 */
	public static volatile SingularAttribute<HigherFloor, Boolean> isPerFloor;

}

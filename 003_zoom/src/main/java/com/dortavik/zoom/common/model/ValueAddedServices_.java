/*
 * JPA static metamodel for ValueAddedServices. The persistence provider fills these handles when
 * it starts, letting Criteria queries filter on delivery options and keys without string column
 * names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ValueAddedServices.class)
public abstract class ValueAddedServices_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ValueAddedServices, Boolean> specialDeliveryTime;
	public static volatile SingularAttribute<ValueAddedServices, String> cnote;
	public static volatile SingularAttribute<ValueAddedServices, Long> consignmentId;
	/**
	 * The two millisecond bounds are Long handles, so Criteria range predicates such as between or
	 * greaterThan can be built on them.
	 */
	public static volatile SingularAttribute<ValueAddedServices, Long> deliveryToTimeMillis;
	public static volatile SingularAttribute<ValueAddedServices, Boolean> sundayHolidayDelivery;
	public static volatile SingularAttribute<ValueAddedServices, Boolean> active;
	public static volatile SingularAttribute<ValueAddedServices, Long> id;
	public static volatile SingularAttribute<ValueAddedServices, Long> pickupId;
	public static volatile SingularAttribute<ValueAddedServices, Boolean> mallDelivery;
	public static volatile SingularAttribute<ValueAddedServices, Long> deliveryFromTimeMillis;

}

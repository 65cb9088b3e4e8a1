/*
 * JPA static metamodel for InventoryTrackingDetail, giving Criteria API queries typed references
 * to its object, origin object, location, trip and availability attributes. The persistence
 * provider sets these static fields when the persistence unit starts, and the inherited attributes
 * come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(InventoryTrackingDetail.class)
public abstract class InventoryTrackingDetail_ extends AbstractEntity_ {

	/**
	 * The flags are typed Boolean, so queries comparing them must use Boolean values, and a stored
	 * null matches neither true nor false.
	 */
	public static volatile SingularAttribute<InventoryTrackingDetail, Boolean> originAvailability;
	public static volatile SingularAttribute<InventoryTrackingDetail, String> reason;
	public static volatile SingularAttribute<InventoryTrackingDetail, String> tripType;
	public static volatile SingularAttribute<InventoryTrackingDetail, Long> locationId;
	public static volatile SingularAttribute<InventoryTrackingDetail, Boolean> available;
	public static volatile SingularAttribute<InventoryTrackingDetail, Long> tripId;
	/**
	 * Object and origin object ids are strings, unlike the Long location and trip ids, so
	 * comparisons need string literals.
	 */
	public static volatile SingularAttribute<InventoryTrackingDetail, String> originObjectId;
	public static volatile SingularAttribute<InventoryTrackingDetail, Long> id;
	public static volatile SingularAttribute<InventoryTrackingDetail, String> objectId;
	public static volatile SingularAttribute<InventoryTrackingDetail, String> objectType;

}

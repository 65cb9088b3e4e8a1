/*
 * Static metamodel for DeliveryRunSheet, filled in by the persistence provider so Criteria queries
 * can refer to run sheet attributes without string names. Singular handles are for comparing and
 * selecting values, and the consignments handle is for joins.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DeliveryRunSheetStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(DeliveryRunSheet.class)
public abstract class DeliveryRunSheet_  extends AbstractEntity_ {
	public static volatile SingularAttribute<DeliveryRunSheet, String> instructions;
	public static volatile SingularAttribute<DeliveryRunSheet, Long> dispatchedById;
	public static volatile SingularAttribute<DeliveryRunSheet, Double> spotRates;
	public static volatile SingularAttribute<DeliveryRunSheet, DateTime> scheduledDispatchTime;
	public static volatile SingularAttribute<DeliveryRunSheet, Boolean> isActive;
	public static volatile SingularAttribute<DeliveryRunSheet, DateTime> dispatchTime;
	public static volatile SingularAttribute<DeliveryRunSheet, DateTime> dispatchedAt;
	public static volatile SingularAttribute<DeliveryRunSheet, Long> locationId;
	public static volatile SingularAttribute<DeliveryRunSheet, String> vehicleNumber;
	public static volatile SingularAttribute<DeliveryRunSheet, Long> id;
	/**
	 * SetAttribute rather than SingularAttribute because consignments is a collection. Pass it to
	 * a join to filter run sheets by their consignments' attributes.
	 */
	public static volatile SetAttribute<DeliveryRunSheet, Consignment> consignments;
	public static volatile SingularAttribute<DeliveryRunSheet, String> vehicleType;
	public static volatile SingularAttribute<DeliveryRunSheet, DeliveryRunSheetStatus> status;
}

/*
 * Provides typed JPA metamodel attributes for PinCode, which the persistence provider fills in at
 * startup. Criteria queries use them to reference its columns, for example to filter by code or to
 * join to the pickup or delivery Zone.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.States;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PinCode.class)
public abstract class PinCode_ extends AbstractEntity_ {

	public static volatile SingularAttribute<PinCode, String> code;
	public static volatile SingularAttribute<PinCode, Boolean> retailAppServiceability;
	public static volatile SingularAttribute<PinCode, Boolean> toPayAllowed;
	public static volatile SingularAttribute<PinCode, Double> latitude;
	public static volatile SingularAttribute<PinCode, Long> distanceToPickupPCMeters;
	/**
	 * The Zone attributes are associations, so Criteria code joins through them to reach zone
	 * fields instead of comparing plain values.
	 */
	public static volatile SingularAttribute<PinCode, Zone> deliveryZone;
	public static volatile SingularAttribute<PinCode, Long> distanceToPickupBranchMeters;
	public static volatile SingularAttribute<PinCode, Long> distanceToDeliveryPCMeters;
	public static volatile SingularAttribute<PinCode, Boolean> codDodAllowed;
	public static volatile SingularAttribute<PinCode, Long> distanceToDeliveryBranchMeters;
	public static volatile SingularAttribute<PinCode, Zone> pickupZone;
	/**
	 * The distance attributes are Long and carry meters, as their names state, so range predicates
	 * use whole-meter values.
	 */
	public static volatile SingularAttribute<PinCode, Long> id;
	public static volatile SingularAttribute<PinCode, States> state;
	public static volatile SingularAttribute<PinCode, OperationalStatus> status;
	public static volatile SingularAttribute<PinCode, Double> longitude;

}

/*
 * Static JPA metamodel for PickupFcDetail, which criteria queries use to reference its columns
 * with checked types. The provider sets each volatile field when the persistence unit initializes.
 */
package com.dortavik.zoom.common.model.pickupV3;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PickupFcDetail.class)
public abstract class PickupFcDetail_ extends AbstractEntity_ {

	/**
	 * Only persistent attributes appear here, so the entity's transient uuid has no entry and
	 * cannot be used in a criteria query.
	 */
	public static volatile SingularAttribute<PickupFcDetail, String> poShipmentId;
	public static volatile SingularAttribute<PickupFcDetail, String> appointmentTime;
	public static volatile SingularAttribute<PickupFcDetail, String> modernTradeClient;
	public static volatile SingularAttribute<PickupFcDetail, String> appointmentId;
	public static volatile SingularAttribute<PickupFcDetail, Integer> pinCode;
	public static volatile SingularAttribute<PickupFcDetail, Integer> shipmentNo;
	public static volatile SingularAttribute<PickupFcDetail, Long> id;
	public static volatile SingularAttribute<PickupFcDetail, Long> pickupId;
	public static volatile SingularAttribute<PickupFcDetail, String> fcCode;
	public static volatile SingularAttribute<PickupFcDetail, Boolean> isActive;
	public static volatile SingularAttribute<PickupFcDetail, Long> modernTradeClientId;
	public static volatile SingularAttribute<PickupFcDetail, Long> appointmentDate;

}

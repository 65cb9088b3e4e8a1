/*
 * Gives the JPA static metamodel for TurnAroundTime, with a typed SingularAttribute for every
 * mapped field, including both pincodes, the client and client address ids, and the zoom and
 * express cutoff and day-count pairs. Criteria queries reference these constants, so for example a
 * predicate built on fromPincode is typed to String at compile time. The provider sets them at
 * EntityManagerFactory startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.LocalTime;

/**
 * The class is abstract and never instantiated, and it exists only for its static fields.
 * Attributes declared in AbstractEntity come from the superclass AbstractEntity_.
 */
@StaticMetamodel(TurnAroundTime.class)
public abstract class TurnAroundTime_ extends AbstractEntity_ {

	/**
	 * volatile makes the provider's one-time assignment visible to threads that later build
	 * queries. The order of the declarations carries no meaning, but a field renamed in
	 * TurnAroundTime needs the same rename here.
	 */
	public static volatile SingularAttribute<TurnAroundTime, Integer> zoomDeliveryInternalTatDays;
	public static volatile SingularAttribute<TurnAroundTime, String> fromPincode;
	public static volatile SingularAttribute<TurnAroundTime, Long> clientId;
	public static volatile SingularAttribute<TurnAroundTime, LocalTime> expressPickupInternalCutoffTimeMillis;
	public static volatile SingularAttribute<TurnAroundTime, LocalTime> zoomPickupCutoffTimeMillis;
	public static volatile SingularAttribute<TurnAroundTime, LocalTime> deliveryCutoffTimeMillis;
	public static volatile SingularAttribute<TurnAroundTime, String> toPincode;
	public static volatile SingularAttribute<TurnAroundTime, LocalTime> expressPickupCutoffTimeMillis;
	public static volatile SingularAttribute<TurnAroundTime, Integer> expressDeliveryTatDays;
	public static volatile SingularAttribute<TurnAroundTime, Long> toLocationId;
	public static volatile SingularAttribute<TurnAroundTime, String> searchKey;
	public static volatile SingularAttribute<TurnAroundTime, Long> fromLocationId;
	public static volatile SingularAttribute<TurnAroundTime, Boolean> isActive;
	public static volatile SingularAttribute<TurnAroundTime, Integer> zoomDeliveryTatDays;
	public static volatile SingularAttribute<TurnAroundTime, Long> fromClientAddressId;
	public static volatile SingularAttribute<TurnAroundTime, Long> id;
	public static volatile SingularAttribute<TurnAroundTime, Integer> expressDeliveryInternalTatDays;
	public static volatile SingularAttribute<TurnAroundTime, LocalTime> zoomPickupInternalCutoffTimeMillis;

}

/*
 * Holds the JPA static metamodel for TurnAroundTimeV2, with one typed SingularAttribute for each
 * persistent field, which Criteria queries use to name attributes with compile-time types instead
 * of strings. The persistence provider assigns these static fields when the EntityManagerFactory
 * starts, so they are null before that.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.LocalTime;

/**
 * This class extends AbstractEntity_ to mirror the entity's superclass, so inherited attributes
 * are reachable through it. Each field's name and type must match the entity field for the
 * provider to fill it in.
 */
@StaticMetamodel(TurnAroundTimeV2.class)
public abstract class TurnAroundTimeV2_ extends AbstractEntity_ {

	public static volatile SingularAttribute<TurnAroundTimeV2, Integer> deliveryTatDays;
	public static volatile SingularAttribute<TurnAroundTimeV2, LocalTime> deliveryInternalCutoffTimeMillis;
	public static volatile SingularAttribute<TurnAroundTimeV2, LocalTime> deliveryCutoffTimeMillis;
	public static volatile SingularAttribute<TurnAroundTimeV2, LocalTime> pickupInternalCutoffTimeMillis;
	public static volatile SingularAttribute<TurnAroundTimeV2, Long> serviceTypeId;
	public static volatile SingularAttribute<TurnAroundTimeV2, Long> id;
	public static volatile SingularAttribute<TurnAroundTimeV2, Long> toLocationId;
	public static volatile SingularAttribute<TurnAroundTimeV2, String> searchKey;
	public static volatile SingularAttribute<TurnAroundTimeV2, Long> fromLocationId;
	public static volatile SingularAttribute<TurnAroundTimeV2, Boolean> isActive;
	public static volatile SingularAttribute<TurnAroundTimeV2, Integer> deliveryInternalTatDays;
	public static volatile SingularAttribute<TurnAroundTimeV2, LocalTime> pickupCutoffTimeMillis;

}

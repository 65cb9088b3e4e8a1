/*
 * Static JPA metamodel for the VehicleType entity, giving Criteria queries typed handles on its
 * Double attributes, Joda LocalTime times, type name and active flag. It extends AbstractEntity_,
 * not the versioned base used by the vehicle tracking metamodels.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.LocalTime;

@StaticMetamodel(VehicleType.class)
public abstract class VehicleType_ extends AbstractEntity_ {
	public static volatile SingularAttribute<VehicleType, Double> breadth;
	/**
	 * Typed as Joda LocalTime, so Criteria comparisons on the four time attributes need Joda
	 * values, not java.time ones.
	 */
	public static volatile SingularAttribute<VehicleType, LocalTime> loadingTime;
	public static volatile SingularAttribute<VehicleType, Double> length;
	public static volatile SingularAttribute<VehicleType, Double> maxWeight;
	public static volatile SingularAttribute<VehicleType, String> type;
	public static volatile SingularAttribute<VehicleType, Boolean> isActive;
	public static volatile SingularAttribute<VehicleType, Double> maxVolume;
	public static volatile SingularAttribute<VehicleType, Double> conversionFactorFrom32Ft;
	public static volatile SingularAttribute<VehicleType, LocalTime> unloadingTime;
	public static volatile SingularAttribute<VehicleType, LocalTime> touchingLocationUnloadingTime;
	public static volatile SingularAttribute<VehicleType, LocalTime> touchingLocationLoadingTime;
	/**
	 * Declared here rather than inherited from AbstractEntity_.
	 */
	public static volatile SingularAttribute<VehicleType, Long> id;
	public static volatile SingularAttribute<VehicleType, Double> height;
}

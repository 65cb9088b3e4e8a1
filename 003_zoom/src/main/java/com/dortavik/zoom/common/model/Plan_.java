/*
 * Static JPA metamodel for Plan, with one typed attribute for each mapped field, which the
 * persistence provider fills at startup. Criteria queries refer to Plan columns through these
 * constants, so renaming an entity field requires the same rename here.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.Version;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Plan.class)
public abstract class Plan_ extends AbstractEntity_ {
	public static volatile SingularAttribute<Plan, Long> consignmentId;
	public static volatile SingularAttribute<Plan, Double> weight;
	public static volatile SingularAttribute<Plan, Long> tripId;
	public static volatile SingularAttribute<Plan, Boolean> isAutoplanned;
	public static volatile SingularAttribute<Plan, Long> toLocationId;
	public static volatile SingularAttribute<Plan, Integer> priority;
	public static volatile SingularAttribute<Plan, Long> fromLocationId;
	public static volatile SingularAttribute<Plan, Boolean> isArrived;
	public static volatile SingularAttribute<Plan, Version> autoplanVersion;
	public static volatile SingularAttribute<Plan, Double> volume;
	public static volatile SingularAttribute<Plan, CPBCategory> cpbCategory;
	public static volatile SingularAttribute<Plan, Long> routeId;
	public static volatile SingularAttribute<Plan, Boolean> isAutoplanEligible;
	public static volatile SingularAttribute<Plan, BigDecimal> cnScore;
	public static volatile SingularAttribute<Plan, Long> planId;
	/**
	 * Boost is listed here like every other mapped field, so queries can filter or sort on it,
	 * although Plan.equals and hashCode leave it out.
	 */
	public static volatile SingularAttribute<Plan, Long> boost;
	public static volatile SingularAttribute<Plan, Long> id;
	public static volatile SingularAttribute<Plan, String> vehicleType;
}

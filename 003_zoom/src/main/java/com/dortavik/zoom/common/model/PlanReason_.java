/*
 * Static JPA metamodel for PlanReason, in which the persistence provider fills these static
 * attributes at startup. Criteria queries can then name fields as typed constants instead of
 * strings. The metadata map is declared as a single attribute, so it is treated as one value and
 * not as a joined collection.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.TripAutoplanReason;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PlanReason.class)
public abstract class PlanReason_ extends AbstractEntity_ {
	public static volatile SingularAttribute<PlanReason, TripAutoplanReason> autoplanReason;
	public static volatile SingularAttribute<PlanReason, Map<String, String>> metadata;
	public static volatile SingularAttribute<PlanReason, Long> consignmentId;
	public static volatile SingularAttribute<PlanReason, Long> planId;
	public static volatile SingularAttribute<PlanReason, Long> id;
}

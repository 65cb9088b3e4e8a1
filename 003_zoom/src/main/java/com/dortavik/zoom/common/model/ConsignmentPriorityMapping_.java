/*
 * Static metamodel giving type-checked attribute references to ConsignmentPriorityMapping for
 * Criteria API queries. The provider populates the fields when the persistence unit starts.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentPriority;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentPriorityMapping.class)
public abstract class ConsignmentPriorityMapping_ extends AbstractEntity_ {
	/**
	 * Typed by the ConsignmentPriority enum, matching the entity field, not the column name
	 * priority.
	 */
	public static volatile SingularAttribute<ConsignmentPriorityMapping, ConsignmentPriority> consignmentPriority;
	public static volatile SingularAttribute<ConsignmentPriorityMapping, Long> consignmentId;
	public static volatile SingularAttribute<ConsignmentPriorityMapping, Long> id;
	public static volatile SingularAttribute<ConsignmentPriorityMapping, Boolean> isActive;
}

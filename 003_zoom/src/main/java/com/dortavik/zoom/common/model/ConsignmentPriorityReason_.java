/*
 * Static metamodel giving type-checked attribute references to ConsignmentPriorityReason for
 * Criteria API queries, populated by the provider at startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PriorityReasonType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentPriorityReason.class)
public abstract class ConsignmentPriorityReason_ extends AbstractEntity_ {
	/**
	 * Typed by the PriorityReasonType enum, so predicates compare against its constants; remarks
	 * is a plain String.
	 */
	public static volatile SingularAttribute<ConsignmentPriorityReason, PriorityReasonType> reason;
	public static volatile SingularAttribute<ConsignmentPriorityReason, Long> consignmentId;
	public static volatile SingularAttribute<ConsignmentPriorityReason, Long> id;
	public static volatile SingularAttribute<ConsignmentPriorityReason, String> remarks;
}

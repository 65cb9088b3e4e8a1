/*
 * Static JPA metamodel for ConsignmentDiscountLog, whose attributes the persistence provider fills
 * in at startup. Criteria queries can then refer to entity fields with checked types instead of
 * string names. Attributes of the audit base class come through the inherited metamodel.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentDiscountLog.class)
public abstract class ConsignmentDiscountLog_ extends BaseAuditableEntity_ {
	public static volatile SingularAttribute<ConsignmentDiscountLog, String> discountConditionCode;
	public static volatile SingularAttribute<ConsignmentDiscountLog, String> discountCode;
	public static volatile SingularAttribute<ConsignmentDiscountLog, String> consumerId;
	public static volatile SingularAttribute<ConsignmentDiscountLog, BigDecimal> discountAmount;
	public static volatile SingularAttribute<ConsignmentDiscountLog, DiscountType> discountType;
	public static volatile SingularAttribute<ConsignmentDiscountLog, Long> cnBookId;
	public static volatile SingularAttribute<ConsignmentDiscountLog, String> remarks;
	public static volatile SingularAttribute<ConsignmentDiscountLog, ChangeLogStatus> status;
	/**
	 * Typed with the Boolean wrapper to match the entity's primitive boolean field. Each attribute
	 * name here must stay in step with the matching entity field.
	 */
	public static volatile SingularAttribute<ConsignmentDiscountLog, Boolean> isNeutralized;
}

/*
 * Static JPA metamodel for RetailSpotDiscountParam that gives Criteria queries type-checked
 * attribute references; the persistence provider fills these volatile static fields when it
 * starts.
 */
package com.dortavik.zoom.billing.entity.mysql.retailspotdiscount;

import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotClauseDto;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;

import java.util.List;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RetailSpotDiscountParam.class)
public abstract class RetailSpotDiscountParam_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<RetailSpotDiscountParam, String> code;
	/**
	 * This is a singular attribute because the converter keeps the whole list in one column.
	 */
	public static volatile SingularAttribute<RetailSpotDiscountParam, List<RetailSpotClauseDto>> clauses;
	public static volatile SingularAttribute<RetailSpotDiscountParam, Integer> preference;
	public static volatile SingularAttribute<RetailSpotDiscountParam, Long> discountId;

}

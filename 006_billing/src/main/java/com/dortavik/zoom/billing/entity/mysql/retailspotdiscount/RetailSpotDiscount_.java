/*
 * Static JPA metamodel for RetailSpotDiscount that adds its attributes to the audit ones inherited
 * from BaseAuditableEntity_, so Criteria queries can filter on both. The persistence provider
 * assigns each volatile field when the persistence unit starts, and the fields stay null before
 * that.
 */
package com.dortavik.zoom.billing.entity.mysql.retailspotdiscount;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.zoom.billing.enums.Discount.retailspot.RetailDiscountType;

import java.math.BigDecimal;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RetailSpotDiscount.class)
public abstract class RetailSpotDiscount_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<RetailSpotDiscount, Long> expiryDate;
	public static volatile SingularAttribute<RetailSpotDiscount, BigDecimal> maxDiscountPercentage;
	public static volatile SingularAttribute<RetailSpotDiscount, String> code;
	public static volatile SingularAttribute<RetailSpotDiscount, String> name;
	public static volatile SingularAttribute<RetailSpotDiscount, RetailDiscountType> retailDiscountType;
	public static volatile SingularAttribute<RetailSpotDiscount, Long> effectiveDate;
	/**
	 * This is a list-valued collection attribute, so queries reach individual codes through a join
	 * rather than a plain path.
	 */
	public static volatile ListAttribute<RetailSpotDiscount, String> ouCodes;

}

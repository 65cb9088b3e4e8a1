/*
 * Static JPA metamodel for FranchiseGstDeduction, giving Criteria queries typed paths to its seven
 * columns. The provider fills these fields at startup, and the audit attributes come from
 * BaseAuditableEntity_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FranchiseGstDeduction.class)
public abstract class FranchiseGstDeduction_ extends BaseAuditableEntity_ {

	/**
	 * The tax amounts are separate BigDecimal paths. A query that sums them must add each path
	 * itself, since total is a stored column, not a computed one.
	 */
	public static volatile SingularAttribute<FranchiseGstDeduction, BigDecimal> sgst;
	public static volatile SingularAttribute<FranchiseGstDeduction, BigDecimal> total;
	public static volatile SingularAttribute<FranchiseGstDeduction, BigDecimal> ugst;
	public static volatile SingularAttribute<FranchiseGstDeduction, BigDecimal> cgst;
	public static volatile SingularAttribute<FranchiseGstDeduction, BigDecimal> igst;
	public static volatile SingularAttribute<FranchiseGstDeduction, BigDecimal> percentage;
	public static volatile SingularAttribute<FranchiseGstDeduction, Long> cnBookId;

}

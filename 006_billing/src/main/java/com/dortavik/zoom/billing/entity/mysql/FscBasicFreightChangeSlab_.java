/*
 * Static JPA metamodel for the slab entity, filled by the persistence provider at startup. It
 * gives criteria queries typed paths to rate, from, to and the owning fuelSurcharge, and inherits
 * the audit attributes from the base metamodel.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FscBasicFreightChangeSlab.class)
public abstract class FscBasicFreightChangeSlab_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<FscBasicFreightChangeSlab, BigDecimal> rate;
	public static volatile SingularAttribute<FscBasicFreightChangeSlab, BigDecimal> from;
	public static volatile SingularAttribute<FscBasicFreightChangeSlab, BigDecimal> to;
	public static volatile SingularAttribute<FscBasicFreightChangeSlab, FuelSurcharge> fuelSurcharge;

}

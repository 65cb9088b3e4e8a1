/*
 * Static JPA metamodel for PremiumCharge. The persistence provider fills total at startup, so
 * criteria queries get a type-checked reference to it alongside the inherited attributes.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PremiumCharge.class)
public abstract class PremiumCharge_ extends ConsignmentAttribute_ {
    public static volatile SingularAttribute<PremiumCharge, BigDecimal> total;
}

/*
 * JPA static metamodel for InfrastructureDevelopmentCharge, giving typed attribute handles for its
 * five own columns to use in criteria queries. The base-class attributes come from
 * ValueAddedServiceCharge_. The JPA provider fills these static fields when the persistence unit
 * starts, so they are null before then.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(InfrastructureDevelopmentCharge.class)
public abstract class InfrastructureDevelopmentCharge_ extends ValueAddedServiceCharge_ {
	public static volatile SingularAttribute<InfrastructureDevelopmentCharge, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<InfrastructureDevelopmentCharge, BigDecimal> effectiveBaseCharge;
	public static volatile SingularAttribute<InfrastructureDevelopmentCharge, String> componentsForIDC;
	public static volatile SingularAttribute<InfrastructureDevelopmentCharge, Boolean> isApplicable;
	public static volatile SingularAttribute<InfrastructureDevelopmentCharge, ChargeBasis> chargeBasis;
}

/*
 * Static metamodel for OtherAdjustmentCharge, giving Criteria queries type-checked access to its
 * reason, charge and comment columns. The provider sets these fields at startup, and
 * consignment-level attributes come from ConsignmentAttribute_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute_;
import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OtherAdjustmentCharge.class)
public abstract class OtherAdjustmentCharge_ extends ConsignmentAttribute_ {

	public static volatile SingularAttribute<OtherAdjustmentCharge, OtherAdjustmentChargeReason> reason;
	public static volatile SingularAttribute<OtherAdjustmentCharge, BigDecimal> charge;
	public static volatile SingularAttribute<OtherAdjustmentCharge, String> comment;

}

/*
 * Static JPA metamodel for ConsignmentDepositSlip, giving typed attribute handles for Criteria
 * queries, such as filtering links on consignmentId or isActive.
 */
package com.dortavik.zoom.common.model.depositslip;

import com.dortavik.zoom.common.enums.depositslip.DepositSlipConsignmentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentDepositSlip.class)
public abstract class ConsignmentDepositSlip_ extends AbstractEntity_ {
	/**
	 * The JPA provider assigns these static fields when the persistence unit starts, so they are
	 * null before that.
	 */
	public static volatile SingularAttribute<ConsignmentDepositSlip, Long> depositSlipId;
	public static volatile SingularAttribute<ConsignmentDepositSlip, Long> consignmentId;
	public static volatile SingularAttribute<ConsignmentDepositSlip, Long> id;
	public static volatile SingularAttribute<ConsignmentDepositSlip, Boolean> isActive;
	public static volatile SingularAttribute<ConsignmentDepositSlip, DepositSlipConsignmentStatus> status;
}

/*
 * Static JPA metamodel for ConsignmentEWaybillExpiryTicket. The provider fills its attributes at
 * startup, so Criteria queries can filter on fields such as consignmentEWaybillId and isActive
 * with type checking.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.enums.TicketStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentEWaybillExpiryTicket.class)
public abstract class ConsignmentEWaybillExpiryTicket_ extends AbstractEntity_ {

	/**
	 * volatile because the provider writes these fields during initialisation; they are null until
	 * then.
	 */
	public static volatile SingularAttribute<ConsignmentEWaybillExpiryTicket, Long> id;
	public static volatile SingularAttribute<ConsignmentEWaybillExpiryTicket, Long> consignmentEWaybillId;
	public static volatile SingularAttribute<ConsignmentEWaybillExpiryTicket, Boolean> isActive;
	public static volatile SingularAttribute<ConsignmentEWaybillExpiryTicket, Long> ticketId;
	public static volatile SingularAttribute<ConsignmentEWaybillExpiryTicket, TicketStatus> status;

}

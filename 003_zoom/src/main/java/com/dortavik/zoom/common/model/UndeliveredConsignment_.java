/*
 * JPA static metamodel for UndeliveredConsignment. The provider fills these attributes at startup,
 * and criteria queries use them to filter or sort by reason, DRS ids, cnote and the other fields
 * with checked types. Inherited attributes, including the creation timestamp used for ordering,
 * belong to the superclass metamodel.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(UndeliveredConsignment.class)
public abstract class UndeliveredConsignment_ extends AbstractEntity_ {

	public static volatile SingularAttribute<UndeliveredConsignment, String> subReason;
	public static volatile SingularAttribute<UndeliveredConsignment, String> personName;
	public static volatile SingularAttribute<UndeliveredConsignment, String> reason;
	public static volatile SingularAttribute<UndeliveredConsignment, Long> oldDrsId;
	public static volatile SingularAttribute<UndeliveredConsignment, String> cnote;
	public static volatile SingularAttribute<UndeliveredConsignment, String> comments;
	public static volatile SingularAttribute<UndeliveredConsignment, Long> consignmentId;
	public static volatile SingularAttribute<UndeliveredConsignment, Boolean> deliveryReattemptChargeable;
	public static volatile SingularAttribute<UndeliveredConsignment, Long> id;
	public static volatile SingularAttribute<UndeliveredConsignment, Long> newDrsId;
	public static volatile SingularAttribute<UndeliveredConsignment, String> personNumber;
	/**
	 * Typed as a Joda DateTime, so criteria predicates on this attribute must compare DateTime
	 * values.
	 */
	public static volatile SingularAttribute<UndeliveredConsignment, DateTime> proposedDeliveryDateTime;

}

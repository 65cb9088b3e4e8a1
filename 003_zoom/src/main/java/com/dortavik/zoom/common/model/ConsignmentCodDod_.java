/*
 * Static JPA metamodel for ConsignmentCodDod: the persistence provider fills these attributes at
 * startup, and Criteria queries use them as type-checked references to entity fields in place of
 * string names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CodDodStatus;
import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value=ConsignmentCodDod.class)
public abstract class ConsignmentCodDod_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ConsignmentCodDod, Long> onlineTransactionRecordId;
	public static volatile SingularAttribute<ConsignmentCodDod, Double> amount;
	public static volatile SingularAttribute<ConsignmentCodDod, Long> consignmentId;
	public static volatile SingularAttribute<ConsignmentCodDod, String> inFavourOf;
	public static volatile SingularAttribute<ConsignmentCodDod, Long> clientAddressId;
	public static volatile SingularAttribute<ConsignmentCodDod, Long> id;
	public static volatile SingularAttribute<ConsignmentCodDod, Boolean> isActive;
	/**
	 * Attribute names must match the entity's field names exactly, including the snake_case
	 * collected_by_id.
	 */
	public static volatile SingularAttribute<ConsignmentCodDod, Long> collected_by_id;
	public static volatile SingularAttribute<ConsignmentCodDod, CodDodStatus> status;
	public static volatile SingularAttribute<ConsignmentCodDod, PaymentType> paymentType;

}

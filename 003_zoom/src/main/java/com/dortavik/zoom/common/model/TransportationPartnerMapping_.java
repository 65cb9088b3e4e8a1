/*
 * JPA static metamodel for TransportationPartnerMapping; the provider fills the static fields at
 * startup so Criteria queries can refer to its attributes with checked types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PartnerType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TransportationPartnerMapping.class)
public abstract class TransportationPartnerMapping_ extends AbstractEntity_ {

	/**
	 * transportationId is a Long, not an entity, so there is no join path from it.
	 */
	public static volatile SingularAttribute<TransportationPartnerMapping, Long> transportationId;
	public static volatile SingularAttribute<TransportationPartnerMapping, String> partnerMetadata;
	public static volatile SingularAttribute<TransportationPartnerMapping, Long> id;
	/**
	 * partnerType and transportationType are enum attributes compared against constants, while
	 * their paired id attributes are plain Long values.
	 */
	public static volatile SingularAttribute<TransportationPartnerMapping, PartnerType> partnerType;
	public static volatile SingularAttribute<TransportationPartnerMapping, Long> partnerId;
	public static volatile SingularAttribute<TransportationPartnerMapping, ZoomTripType> transportationType;
	public static volatile SingularAttribute<TransportationPartnerMapping, Long> userId;
	public static volatile SingularAttribute<TransportationPartnerMapping, Double> value;

}

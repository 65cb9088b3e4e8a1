/*
 * Static JPA metamodel for ConsolidatedEWaybill, with one typed attribute per mapped field, for
 * Criteria queries such as filtering by tripId and isActive. The persistence provider assigns
 * these static fields at startup, and they are null before that.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsolidatedEWaybill.class)
public abstract class ConsolidatedEWaybill_ extends AbstractEntity_ {

	/**
	 * The whole Set is a single attribute, matching the converter mapping, so a query compares the
	 * converted column value rather than joining the elements.
	 */
	public static volatile SingularAttribute<ConsolidatedEWaybill, Set<String>> successfulEwaybillList;
	public static volatile SingularAttribute<ConsolidatedEWaybill, ZoomTripType> tripType;
	public static volatile SingularAttribute<ConsolidatedEWaybill, String> clientRequestId;
	public static volatile SingularAttribute<ConsolidatedEWaybill, Long> startLocationId;
	public static volatile SingularAttribute<ConsolidatedEWaybill, Long> tripId;
	public static volatile SingularAttribute<ConsolidatedEWaybill, Long> id;
	public static volatile SingularAttribute<ConsolidatedEWaybill, String> consolidatedEwayBillNumber;
	public static volatile SingularAttribute<ConsolidatedEWaybill, Boolean> isActive;
	public static volatile SingularAttribute<ConsolidatedEWaybill, Long> stopLocationId;

}

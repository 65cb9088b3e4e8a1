/*
 * Static JPA metamodel for Neo4jSyncLocation, with one typed attribute per mapped field, which the
 * provider fills at startup for use in Criteria queries. Attribute names follow the Java fields,
 * not the columns, and the inherited audit attributes come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.LocationType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.PriorityOptions;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.LocalTime;

/**
 * The annotation ties these attributes to Neo4jSyncLocation; the static fields stay null until the
 * persistence unit initializes, so reading them earlier gives null.
 */
@StaticMetamodel(Neo4jSyncLocation.class)
public abstract class Neo4jSyncLocation_ extends AbstractEntity_ {

	public static volatile SingularAttribute<Neo4jSyncLocation, String> code;
	/**
	 * Typed as Long because the entity keeps only the cluster id, so a Criteria filter on the
	 * cluster compares ids instead of joining.
	 */
	public static volatile SingularAttribute<Neo4jSyncLocation, Long> partOfNeo4jClusterId;
	public static volatile SingularAttribute<Neo4jSyncLocation, Double> latitude;
	public static volatile SingularAttribute<Neo4jSyncLocation, LocationType> locationType;
	/**
	 * Typed with Joda LocalTime to match the entity fields, so Criteria parameters for these time
	 * attributes must be Joda LocalTime values.
	 */
	public static volatile SingularAttribute<Neo4jSyncLocation, LocalTime> arrivalProcessingTime;
	public static volatile SingularAttribute<Neo4jSyncLocation, Double> appointmentDeliveryWeightLimit;
	public static volatile SingularAttribute<Neo4jSyncLocation, LocalTime> qcCompletionProcessingTime;
	public static volatile SingularAttribute<Neo4jSyncLocation, Long> addressId;
	public static volatile SingularAttribute<Neo4jSyncLocation, Long> organizationId;
	/**
	 * Named radiusKM after the Java field, not after the radius_km column.
	 */
	public static volatile SingularAttribute<Neo4jSyncLocation, Double> radiusKM;
	public static volatile SingularAttribute<Neo4jSyncLocation, Long> id;
	public static volatile SingularAttribute<Neo4jSyncLocation, Double> longitude;
	public static volatile SingularAttribute<Neo4jSyncLocation, Boolean> boxAuditAutoApproval;
	public static volatile SingularAttribute<Neo4jSyncLocation, PriorityOptions> adhocVehicleAvailability;
	/**
	 * Queries on the business_partner_id column go through this bpId attribute.
	 */
	public static volatile SingularAttribute<Neo4jSyncLocation, Long> bpId;
	public static volatile SingularAttribute<Neo4jSyncLocation, Long> reportsToNeo4jLocationId;
	public static volatile SingularAttribute<Neo4jSyncLocation, LocalTime> dispatchProcessingTime;
	/**
	 * A singular attribute whose value is a set of strings. The entity field holds the strings that
	 * StringSetJsonConverter writes as a single column.
	 */
	public static volatile SingularAttribute<Neo4jSyncLocation, Set<String>> tripTypesForLoadingBasedPlanning;
	public static volatile SingularAttribute<Neo4jSyncLocation, LocalTime> taskAssignmentBuffer;
	public static volatile SingularAttribute<Neo4jSyncLocation, Boolean> isDeliveryAirOu;
	public static volatile SingularAttribute<Neo4jSyncLocation, LocalTime> deliveryCutoffTime;
	public static volatile SingularAttribute<Neo4jSyncLocation, String> name;
	public static volatile SingularAttribute<Neo4jSyncLocation, Long> ownerUserId;
	public static volatile SingularAttribute<Neo4jSyncLocation, LocalTime> dropoffInternalCutoffTime;
	public static volatile SingularAttribute<Neo4jSyncLocation, LocalTime> dropoffCutoffTime;
	public static volatile SingularAttribute<Neo4jSyncLocation, Boolean> isPickupAirOu;
	/**
	 * Refers to the field status, which maps to the location_status column.
	 */
	public static volatile SingularAttribute<Neo4jSyncLocation, OperationalStatus> status;
	public static volatile SingularAttribute<Neo4jSyncLocation, LocalTime> earlyArrivalDeliveryCutoffTime;

}

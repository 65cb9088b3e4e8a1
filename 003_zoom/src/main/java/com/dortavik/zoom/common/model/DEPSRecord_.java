/*
 * Static JPA metamodel for the DEPSRecord entity: each static SingularAttribute names one
 * persistent property together with its Java type. Criteria API queries use these handles to
 * filter or sort DEPS records by status, type, trip, consignment, barcode and the people involved,
 * without writing property names as strings. The persistence provider assigns these fields when
 * the persistence unit starts, so they are null before then.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.DEPSPilferageStatus;
import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.enums.DEPSType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;
import com.dortavik.zoom.wms.client.enums.TaskType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DEPSRecord.class)
public abstract class DEPSRecord_ extends AbstractCreateDeleteEntity_ {

	/**
	 * Each attribute name here must match the DEPSRecord field name exactly, so renaming an entity
	 * field needs the matching rename here or queries built on the old handle break.
	 */
	public static volatile SingularAttribute<DEPSRecord, DEPSStatus> depsStatus;
	public static volatile SingularAttribute<DEPSRecord, DEPSPilferageStatus> depsPilferageStatus;
	public static volatile SingularAttribute<DEPSRecord, Long> consignmentId;
	/**
	 * There are two DEPSType attributes, initialDepsType and depsType, so a query must pick the
	 * one it means.
	 */
	public static volatile SingularAttribute<DEPSRecord, DEPSType> initialDepsType;
	public static volatile SingularAttribute<DEPSRecord, Long> tripId;
	/**
	 * parentDEPSId and resolvingDEPSId are plain Long ids rather than associations, so linking
	 * DEPS records in a query needs an explicit join condition on these values.
	 */
	public static volatile SingularAttribute<DEPSRecord, Long> parentDEPSId;
	public static volatile SingularAttribute<DEPSRecord, Long> inboundLocationId;
	public static volatile SingularAttribute<DEPSRecord, ConsignmentStatus> consignmentStatus;
	public static volatile SingularAttribute<DEPSRecord, String> newBarcode;
	public static volatile SingularAttribute<DEPSRecord, Long> organizationId;
	public static volatile SingularAttribute<DEPSRecord, String> vehicleNumber;
	public static volatile SingularAttribute<DEPSRecord, Long> id;
	public static volatile SingularAttribute<DEPSRecord, String> barcode;
	public static volatile SingularAttribute<DEPSRecord, String> newCnote;
	public static volatile SingularAttribute<DEPSRecord, Long> boxId;
	public static volatile SingularAttribute<DEPSRecord, String> inchargeName;
	public static volatile SingularAttribute<DEPSRecord, Long> clientId;
	public static volatile SingularAttribute<DEPSRecord, TaskType> depsTaskType;
	public static volatile SingularAttribute<DEPSRecord, String> cNote;
	public static volatile SingularAttribute<DEPSRecord, Long> reportedById;
	public static volatile SingularAttribute<DEPSRecord, ZoomTripType> tripType;
	public static volatile SingularAttribute<DEPSRecord, Long> inchargeId;
	public static volatile SingularAttribute<DEPSRecord, String> reportedByName;
	public static volatile SingularAttribute<DEPSRecord, Long> resolvingDEPSId;
	public static volatile SingularAttribute<DEPSRecord, DEPSType> depsType;
	public static volatile SingularAttribute<DEPSRecord, Long> taskId;

}

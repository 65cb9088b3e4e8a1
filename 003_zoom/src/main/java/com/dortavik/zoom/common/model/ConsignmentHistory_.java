/*
 * Static JPA metamodel for ConsignmentHistory, with one attribute per declared entity field,
 * filled by the persistence provider at startup. Criteria queries use these references, for
 * example to filter history by consignmentId or status, with the compiler checking each value
 * type. It extends AbstractEntity_, so inherited attributes such as the creation timestamp come
 * from that class.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.DeviceIdType;
import com.dortavik.zoom.common.enums.DeviceType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentHistory.class)
public abstract class ConsignmentHistory_ extends AbstractEntity_ {

	/**
	 * Typed with DeviceType, so a Criteria predicate on this attribute only accepts DeviceType
	 * values.
	 */
	public static volatile SingularAttribute<ConsignmentHistory, DeviceType> deviceType;
	public static volatile SingularAttribute<ConsignmentHistory, String> appVersion;
	public static volatile SingularAttribute<ConsignmentHistory, Long> clientId;
	public static volatile SingularAttribute<ConsignmentHistory, Integer> totalNoOfBoxes;
	public static volatile SingularAttribute<ConsignmentHistory, DeviceIdType> deviceIdType;
	public static volatile SingularAttribute<ConsignmentHistory, Double> latitude;
	public static volatile SingularAttribute<ConsignmentHistory, Long> consignmentId;
	public static volatile SingularAttribute<ConsignmentHistory, Integer> originalNoOfBoxes;
	public static volatile SingularAttribute<ConsignmentHistory, Long> userId;
	public static volatile SingularAttribute<ConsignmentHistory, String> deviceId;
	public static volatile SingularAttribute<ConsignmentHistory, Long> locationId;
	public static volatile SingularAttribute<ConsignmentHistory, Long> id;
	public static volatile SingularAttribute<ConsignmentHistory, Long> manifestId;
	public static volatile SingularAttribute<ConsignmentHistory, ConsignmentStatus> status;
	public static volatile SingularAttribute<ConsignmentHistory, Double> longitude;

}

/*
 * Static JPA metamodel for NetworkNlhStateMonitor, with one SingularAttribute per field the entity
 * declares and inherited ones coming from AbstractVersionedEntity_. The persistence provider
 * assigns these volatile static fields when the persistence unit starts, so they read as null
 * before then. Each type argument has to match the entity field's Java type for Criteria queries
 * to type-check.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.NetworkConfigStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(NetworkNlhStateMonitor.class)
public abstract class NetworkNlhStateMonitor_ extends AbstractVersionedEntity_ {

	public static volatile SingularAttribute<NetworkNlhStateMonitor, String> outputURL;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, String> oneWayTripInfoURL;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, String> salesPlanURL;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, Long> configId;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, String> lastCompletedStage;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, String> description;
	/**
	 * Typed as DateTime like the entity field, not as the millisecond value the user type stores,
	 * so predicates on it take DateTime arguments.
	 */
	public static volatile SingularAttribute<NetworkNlhStateMonitor, DateTime> startTime;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, String> executionServer;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, String> networkConfigURL;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, Long> id;
	public static volatile SingularAttribute<NetworkNlhStateMonitor, DateTime> endTime;
	/**
	 * Typed with the enum, so query predicates pass NetworkConfigStatus constants even though the
	 * column holds their names.
	 */
	public static volatile SingularAttribute<NetworkNlhStateMonitor, NetworkConfigStatus> status;

}

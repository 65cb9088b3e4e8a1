/*
 * Static JPA metamodel for ClientPriorityMapping. The provider sets these fields at startup,
 * letting Criteria queries filter by client, priority, active flag and date range through typed
 * paths.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ClientPriority;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(ClientPriorityMapping.class)
public abstract class ClientPriorityMapping_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ClientPriorityMapping, Long> clientId;
	/**
	 * Typed as the Joda DateTime property type, so Criteria comparisons on either date take
	 * DateTime values.
	 */
	public static volatile SingularAttribute<ClientPriorityMapping, DateTime> endDate;
	public static volatile SingularAttribute<ClientPriorityMapping, ClientPriority> clientPriority;
	public static volatile SingularAttribute<ClientPriorityMapping, Long> id;
	public static volatile SingularAttribute<ClientPriorityMapping, Boolean> isActive;
	public static volatile SingularAttribute<ClientPriorityMapping, DateTime> startDate;

}

/*
 * Static metamodel for EtaChangeRecord, filled by the JPA provider. Criteria queries use it to
 * filter change records by consignment, location, status or reason and to read old and new ETAs as
 * Joda DateTime.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(EtaChangeRecord.class)
public abstract class EtaChangeRecord_ extends AbstractEntity_ {
	
	/**
	 * Declared as DateTime, so query parameters compared against either ETA must also be DateTime
	 * values.
	 */
	public static volatile SingularAttribute<EtaChangeRecord, DateTime> oldEta;
	public static volatile SingularAttribute<EtaChangeRecord, Long> reasonId;
	public static volatile SingularAttribute<EtaChangeRecord, Long> locationId;
	public static volatile SingularAttribute<EtaChangeRecord, Long> consignmentId;
	public static volatile SingularAttribute<EtaChangeRecord, DateTime> newEta;
	public static volatile SingularAttribute<EtaChangeRecord, Long> id;
	public static volatile SingularAttribute<EtaChangeRecord, ConsignmentStatus> consignmentStatus;

}

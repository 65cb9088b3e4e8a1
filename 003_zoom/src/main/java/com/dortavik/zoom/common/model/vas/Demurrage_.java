/*
 * Declares the JPA static metamodel for Demurrage, with one typed attribute per entity field, for
 * use in Criteria queries. The JPA provider fills these static fields when the persistence unit
 * starts, so they are null before then. Extending AbstractEntity_ exposes the attributes inherited
 * from AbstractEntity.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.enums.vas.DemurrageStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(Demurrage.class)
public abstract class Demurrage_ extends AbstractEntity_ {

	/**
	 * Each attribute name must equal a Demurrage field name, and a field added to the entity needs
	 * an entry here too.
	 */
	public static volatile SingularAttribute<Demurrage, Long> lastOuLocationId;
	public static volatile SingularAttribute<Demurrage, DateTime> lastOuArrivalTime;
	public static volatile SingularAttribute<Demurrage, DemurrageStatus> demurrageStatus;
	public static volatile SingularAttribute<Demurrage, Long> consignmentId;
	public static volatile SingularAttribute<Demurrage, DateTime> externalCpd;
	public static volatile SingularAttribute<Demurrage, Long> consignmentAlertId;
	public static volatile SingularAttribute<Demurrage, Long> id;
	public static volatile SingularAttribute<Demurrage, DateTime> demurrageStartTime;
	public static volatile SingularAttribute<Demurrage, DateTime> demurrageEndTime;
	public static volatile SingularAttribute<Demurrage, Boolean> isActive;
	public static volatile SingularAttribute<Demurrage, Long> undeliveredConsignmentRecordId;
	public static volatile SingularAttribute<Demurrage, DateTime> consignmentDeliveryTime;

}

/*
 * Static metamodel for OutboundDEPSRCARecord, with one typed attribute per field the entity
 * declares and inherited ones coming from AbstractCreateDeleteEntity_. The provider assigns the
 * volatile fields at startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(OutboundDEPSRCARecord.class)
public abstract class OutboundDEPSRCARecord_ extends AbstractCreateDeleteEntity_ {

	/**
	 * The reason attributes appear out of numeric order, which has no effect because the provider
	 * matches them to entity fields by name.
	 */
	public static volatile SingularAttribute<OutboundDEPSRCARecord, String> reason1;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, String> reason2;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, String> reason3;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, String> responsibility;
	/**
	 * rcaDoneAt is typed DateTime, and since its column is nullable, a Criteria null test on it
	 * selects records with no time set.
	 */
	public static volatile SingularAttribute<OutboundDEPSRCARecord, DateTime> rcaDoneAt;
	/**
	 * depsId and outboundDepsId are separate attributes, so filtering on one never matches values
	 * held in the other.
	 */
	public static volatile SingularAttribute<OutboundDEPSRCARecord, Long> depsId;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, String> applicability;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, Long> id;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, Long> outboundDepsId;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, String> reason4;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, String> reason5;
	public static volatile SingularAttribute<OutboundDEPSRCARecord, String> actions;

}

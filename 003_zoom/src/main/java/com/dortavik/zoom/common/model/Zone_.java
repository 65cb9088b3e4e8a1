/*
 * Static metamodel for Zone. It lets Criteria queries filter zones by code, location id, type and
 * operational status as type-safe paths.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.ZoneType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Zone.class)
public abstract class Zone_ extends AbstractEntity_ {

	public static volatile SingularAttribute<Zone, String> code;
	public static volatile SingularAttribute<Zone, Long> locationId;
	/**
	 * The path follows the attribute name zoneType, not the column name type.
	 */
	public static volatile SingularAttribute<Zone, ZoneType> zoneType;
	public static volatile SingularAttribute<Zone, Long> id;
	public static volatile SingularAttribute<Zone, OperationalStatus> status;

}

/*
 * Static JPA metamodel for AutoAssignmentEntityMapping, used to build criteria queries over its
 * columns. The entity's primitive id, userPriority and isActive fields appear here as Long,
 * Integer and Boolean, because generic type arguments cannot be primitive. The three enum
 * attributes are typed with their enum classes, so comparisons take enum constants.
 */
package com.dortavik.zoom.common.model.pickupautoassignment;

import com.dortavik.zoom.common.enums.ZoneType;
import com.dortavik.zoom.common.enums.pickupautoassignment.GeoLocationType;
import com.dortavik.zoom.common.enums.pickupautoassignment.UserEntityType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AutoAssignmentEntityMapping.class)
public abstract class AutoAssignmentEntityMapping_ extends AbstractEntity_ {

	public static volatile SingularAttribute<AutoAssignmentEntityMapping, Long> userEntityId;
	public static volatile SingularAttribute<AutoAssignmentEntityMapping, ZoneType> zoneType;
	public static volatile SingularAttribute<AutoAssignmentEntityMapping, GeoLocationType> geoLocationType;
	public static volatile SingularAttribute<AutoAssignmentEntityMapping, Long> id;
	public static volatile SingularAttribute<AutoAssignmentEntityMapping, UserEntityType> userEntityType;
	public static volatile SingularAttribute<AutoAssignmentEntityMapping, Boolean> isActive;
	public static volatile SingularAttribute<AutoAssignmentEntityMapping, Integer> userPriority;
	public static volatile SingularAttribute<AutoAssignmentEntityMapping, Long> geoLocationId;

}

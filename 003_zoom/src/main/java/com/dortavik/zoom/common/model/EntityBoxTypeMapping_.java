/*
 * Static metamodel for EntityBoxTypeMapping that the JPA provider populates. It lets Criteria
 * queries refer to fields such as boxTypeId or isActive with checked types instead of string
 * names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BoxEntityType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(EntityBoxTypeMapping.class)
public abstract class EntityBoxTypeMapping_ extends AbstractEntity_ {

	public static volatile SingularAttribute<EntityBoxTypeMapping, String> boxEntityValue;
	public static volatile SingularAttribute<EntityBoxTypeMapping, Long> boxTypeId;
	/**
	 * Typed by the enum, so Criteria comparisons take BoxEntityType constants rather than their
	 * stored strings.
	 */
	public static volatile SingularAttribute<EntityBoxTypeMapping, BoxEntityType> boxEntityType;
	public static volatile SingularAttribute<EntityBoxTypeMapping, Long> id;
	public static volatile SingularAttribute<EntityBoxTypeMapping, Boolean> isActive;
}

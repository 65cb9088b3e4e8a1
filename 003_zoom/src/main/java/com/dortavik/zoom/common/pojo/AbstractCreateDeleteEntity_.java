/*
 * Static metamodel for the soft-delete columns, filled by the JPA provider and used to reference
 * isActive and deletedAt in Criteria queries.
 */
package com.dortavik.zoom.common.pojo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(AbstractCreateDeleteEntity.class)
public abstract class AbstractCreateDeleteEntity_ extends AbstractEntity_ {

	public static volatile SingularAttribute<AbstractCreateDeleteEntity, Boolean> isActive;
	public static volatile SingularAttribute<AbstractCreateDeleteEntity, DateTime> deletedAt;

}

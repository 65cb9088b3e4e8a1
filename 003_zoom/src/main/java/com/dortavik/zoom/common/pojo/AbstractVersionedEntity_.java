/*
 * Static metamodel exposing AbstractVersionedEntity's version attribute for Criteria queries,
 * alongside the inherited audit attributes.
 */
package com.dortavik.zoom.common.pojo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AbstractVersionedEntity.class)
public abstract class AbstractVersionedEntity_ extends AbstractEntity_ {

	public static volatile SingularAttribute<AbstractVersionedEntity, Long> version;

}

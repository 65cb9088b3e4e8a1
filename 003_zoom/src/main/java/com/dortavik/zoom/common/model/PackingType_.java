/*
 * Static JPA metamodel giving Criteria queries typed access to PackingType's id and packing
 * fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PackingType.class)
public abstract class PackingType_ extends AbstractEntity_ {
    public static volatile SingularAttribute<PackingType, Long> id;

    public static volatile SingularAttribute<PackingType, String> packing;
}

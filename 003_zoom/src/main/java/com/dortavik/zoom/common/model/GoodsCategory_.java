/*
 * Static metamodel for GoodsCategory, filled in by the JPA provider, exposing its id and category
 * attributes as typed constants for criteria queries.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GoodsCategory.class)
public abstract class GoodsCategory_ extends AbstractEntity_ {
    public static volatile SingularAttribute<GoodsCategory, Long> id;
    public static volatile SingularAttribute<GoodsCategory, String> category;
}

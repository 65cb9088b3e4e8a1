/*
 * JPA static metamodel for IndustryType, giving Criteria queries typed attribute references that
 * the provider fills in at startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IndustryType.class)
public abstract class IndustryType_ extends AbstractEntity_ {

    public static volatile SingularAttribute<IndustryType, Long> id;
    public static volatile SingularAttribute<IndustryType, Double> cftValue;
    public static volatile SingularAttribute<IndustryType, String> type;
    public static volatile SingularAttribute<IndustryType, String> contentTypes;
}

/*
 * JPA static metamodel for CnoteGenerationDetails: the provider fills these static fields at
 * startup, and Criteria queries use them to name the entity's attributes with checked types
 * instead of strings.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CnoteGenerationDetails.class)
public abstract class CnoteGenerationDetails_ extends AbstractVersionedEntity_ {

    public static volatile SingularAttribute<CnoteGenerationDetails, String> cnoteCharacters;
    public static volatile SingularAttribute<CnoteGenerationDetails, Long> firstDigit;
    public static volatile SingularAttribute<CnoteGenerationDetails, Long> id;

}

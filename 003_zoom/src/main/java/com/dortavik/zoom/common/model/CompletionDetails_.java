/*
 * Static metamodel for CompletionDetails, filled by the JPA provider at startup; each field names
 * one mapped attribute with its Java type for typesafe Criteria queries, and its name must match
 * the entity field.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CompletionDetails.class)
public abstract class CompletionDetails_ extends AbstractEntity_ {

    public static volatile SingularAttribute<CompletionDetails, String> cnote;
    public static volatile SingularAttribute<CompletionDetails, Long> locationId;
    public static volatile SingularAttribute<CompletionDetails, Long> consignmentId;
    public static volatile SingularAttribute<CompletionDetails, Long> id;
    public static volatile SingularAttribute<CompletionDetails, ConsignmentStatus> status;

}

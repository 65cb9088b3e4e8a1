/*
 * Static JPA metamodel for DocumentsTemplate, which lets Criteria queries reference name, s3URL
 * and isActive with checked types once the provider has populated the fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DocumentsTemplate.class)
public abstract class DocumentsTemplate_ extends AbstractEntity_ {

    public static volatile SingularAttribute<DocumentsTemplate, String> s3URL;
    public static volatile SingularAttribute<DocumentsTemplate, String> name;
    public static volatile SingularAttribute<DocumentsTemplate, Long> id;
    /**
     * Typed Boolean, so predicates compare against true or false.
     */
    public static volatile SingularAttribute<DocumentsTemplate, Boolean> isActive;
}

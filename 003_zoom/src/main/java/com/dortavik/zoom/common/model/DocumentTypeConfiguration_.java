/*
 * Typed metamodel handles for DocumentTypeConfiguration, filled in by the JPA provider at startup.
 * Criteria queries use entityType and documentType to select configuration rows with checked enum
 * types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DocumentTypeConfiguration.class)
public abstract class DocumentTypeConfiguration_ extends AbstractEntity_ {

    /**
     * FileTypes-typed, so predicates take enum constants rather than strings.
     */
    public static volatile SingularAttribute<DocumentTypeConfiguration, FileTypes> documentType;
    public static volatile SingularAttribute<DocumentTypeConfiguration, EntityType> entityType;
    public static volatile SingularAttribute<DocumentTypeConfiguration, Long> id;

}

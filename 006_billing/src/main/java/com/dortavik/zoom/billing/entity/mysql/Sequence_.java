/*
 * Typed attribute handles for Sequence, used by criteria queries; the JPA provider fills these
 * static fields when it initialises.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.enums.ZBEntityType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA Static MetaModel for {@link Sequence} JPA Entity
 *
 */
@StaticMetamodel(Sequence.class)
public abstract class Sequence_ {

    public static volatile SingularAttribute<Sequence, ZBEntityType> entityType;
    public static volatile SingularAttribute<Sequence, String> entityKey;
    /**
     * Criteria queries reach this handle by the field name count, not by the column name
     * entity_count.
     */
    public static volatile SingularAttribute<Sequence, Integer> count;
    public static volatile SingularAttribute<Sequence, Long> id;
}

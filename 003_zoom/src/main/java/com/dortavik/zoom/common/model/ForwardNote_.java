/*
 * Static metamodel for ForwardNote, populated by the JPA provider at startup so criteria queries
 * can refer to attributes by typed constants instead of string names. Each constant must keep the
 * name and type of the matching ForwardNote field, and inherited attributes come from
 * AbstractVersionedEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.enums.FnLocationType;
import com.dortavik.zoom.common.enums.ForwardNoteStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ForwardNote.class)
public abstract class ForwardNote_ extends AbstractVersionedEntity_ {
    public static volatile SingularAttribute<ForwardNote, Long> cost;
    public static volatile SingularAttribute<ForwardNote, String> provider;
    public static volatile SingularAttribute<ForwardNote, Long> locationId;
    public static volatile SingularAttribute<ForwardNote, Long> id;
    public static volatile SingularAttribute<ForwardNote, Long> toLocationId;
    public static volatile SingularAttribute<ForwardNote, FnLocationType> toLocationType;
    public static volatile SingularAttribute<ForwardNote, Long> fromLocationId;
    /**
     * Criteria queries on ForwardNote already get the is_active filter from the entity's Where
     * clause, so a predicate on this attribute adds to that filter rather than replacing it;
     * asking for inactive rows returns nothing.
     */
    public static volatile SingularAttribute<ForwardNote, Boolean> isActive;
    public static volatile SingularAttribute<ForwardNote, String> barcode;
    public static volatile SingularAttribute<ForwardNote, FileTypes> fileType;
    public static volatile SingularAttribute<ForwardNote, String> awbNumber;
    public static volatile SingularAttribute<ForwardNote, ForwardNoteStatus> status;
}

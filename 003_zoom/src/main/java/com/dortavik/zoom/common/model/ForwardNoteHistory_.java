/*
 * Static metamodel for ForwardNoteHistory that the JPA provider fills in at startup, giving
 * criteria queries typed references to its attributes. The fields stay null until then, and each
 * must match the name and type of an entity field.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ForwardNoteStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ForwardNoteHistory.class)
public abstract class ForwardNoteHistory_ extends AbstractEntity_ {
    public static volatile SingularAttribute<ForwardNoteHistory, Long> forwardNoteId;
    public static volatile SingularAttribute<ForwardNoteHistory, Long> id;
    public static volatile SingularAttribute<ForwardNoteHistory, String> awbNumber;
    public static volatile SingularAttribute<ForwardNoteHistory, ForwardNoteStatus> status;
}

/*
 * JPA static metamodel for ConsignmentScheduleCache, used to name its attributes in type-checked
 * Criteria queries instead of by string. The persistence provider fills each static field when the
 * persistence unit starts. The versioning attributes are inherited from AbstractVersionedEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.enums.PlanningType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentScheduleCache.class)
public abstract class ConsignmentScheduleCache_ extends AbstractVersionedEntity_ {

    /**
     * Each field's name and value type must match the entity field of the same name. The fields
     * are null until the provider has initialised them, and volatile makes that assignment visible
     * to every thread.
     */
    public static volatile SingularAttribute<ConsignmentScheduleCache, Long> consignmentId;
    public static volatile SingularAttribute<ConsignmentScheduleCache, LocationTypeV2> locationType;
    public static volatile SingularAttribute<ConsignmentScheduleCache, Long> tripId;
    public static volatile SingularAttribute<ConsignmentScheduleCache, LocationTypeV2> toLocationType;
    public static volatile SingularAttribute<ConsignmentScheduleCache, Long> toLocationId;
    public static volatile SingularAttribute<ConsignmentScheduleCache, PlanningType> planningType;
    public static volatile SingularAttribute<ConsignmentScheduleCache, CPBCategory> cpbCategory;
    public static volatile SingularAttribute<ConsignmentScheduleCache, Long> loadedAt;
    public static volatile SingularAttribute<ConsignmentScheduleCache, ZoomTripType> tripType;
    public static volatile SingularAttribute<ConsignmentScheduleCache, Long> loadedById;
    public static volatile SingularAttribute<ConsignmentScheduleCache, Long> locationId;
    public static volatile SingularAttribute<ConsignmentScheduleCache, Long> id;
    public static volatile SingularAttribute<ConsignmentScheduleCache, Long> manifestId;
    
}

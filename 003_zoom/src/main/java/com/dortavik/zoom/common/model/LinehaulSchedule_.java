/*
 * Static JPA metamodel for LinehaulSchedule, with one typed handle per mapped field so criteria
 * queries can filter on, say, routeId or isActive without string names; the provider assigns each
 * handle at startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.LinehaulTripSourceType;
import com.dortavik.zoom.common.enums.ScheduleFrequencyType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

@StaticMetamodel(LinehaulSchedule.class)
public abstract class LinehaulSchedule_ extends AbstractEntity_ {
    public static volatile SingularAttribute<LinehaulSchedule, BigDecimal> cost;
    /**
     * Declared as Integer although the entity field is a primitive int, because metamodel
     * attributes use the wrapper type for primitives.
     */
    public static volatile SingularAttribute<LinehaulSchedule, Integer> isActive;
    public static volatile SingularAttribute<LinehaulSchedule, String> daysOfWeek;
    public static volatile SingularAttribute<LinehaulSchedule, Long> primeScheduleId;
    /**
     * Typed as LocalTime to match the entity, so comparisons against this path must use LocalTime
     * values rather than DateTime.
     */
    public static volatile SingularAttribute<LinehaulSchedule, LocalTime> dispatchTime;
    public static volatile SingularAttribute<LinehaulSchedule, DateTime> deletedAt;
    public static volatile SingularAttribute<LinehaulSchedule, Long> routeId;
    public static volatile SingularAttribute<LinehaulSchedule, LocalTime> placementTime;
    /**
     * Refers to the field name sourceType, not the column generation_source_type, because criteria
     * paths resolve by attribute name.
     */
    public static volatile SingularAttribute<LinehaulSchedule, LinehaulTripSourceType> sourceType;
    public static volatile SingularAttribute<LinehaulSchedule, ScheduleFrequencyType> frequencyType;
    public static volatile SingularAttribute<LinehaulSchedule, Long> deletedById;
    public static volatile SingularAttribute<LinehaulSchedule, String> feederVendorCode;
    public static volatile SingularAttribute<LinehaulSchedule, Long> id;
    public static volatile SingularAttribute<LinehaulSchedule, Boolean> isAir;
    public static volatile SingularAttribute<LinehaulSchedule, Long> feederVendorId;
    public static volatile SingularAttribute<LinehaulSchedule, String> vehicleType;
}

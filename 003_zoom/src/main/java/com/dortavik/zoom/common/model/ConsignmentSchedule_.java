/*
 * Exposes typed JPA metamodel attributes for the ConsignmentSchedule entity, so Criteria API
 * predicates and sorts can reference its columns without string names. The provider fills the
 * static volatile fields when the persistence unit starts, and they stay null until then.
 * Base-entity attributes come from the inherited AbstractVersionedEntity_. Field names and type
 * arguments must mirror the entity's mapped fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.ConsignmentLocationStatus;
import com.dortavik.zoom.common.enums.LocationTag;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.enums.PlanTripType;
import com.dortavik.zoom.common.enums.PlanningType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Compared with ConsignmentScheduleWithIncomingTrip_, this set adds locationTag,
 * departureCutoffTripId and departureCutoffTripType. It has no arrival trip id, trip type or
 * manifest id.
 */
@StaticMetamodel(ConsignmentSchedule.class)
public abstract class ConsignmentSchedule_ extends AbstractVersionedEntity_ {

   public static volatile SingularAttribute<ConsignmentSchedule, Long> departureTime;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> consignmentId;
   public static volatile SingularAttribute<ConsignmentSchedule, LocationTypeV2> locationType;
   public static volatile SingularAttribute<ConsignmentSchedule, ConsignmentLocationStatus> planStatus;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> plannedAt;
   /**
    * isActive is Integer-typed, so predicates on it take Integer arguments.
    */
   public static volatile SingularAttribute<ConsignmentSchedule, Integer> isActive;
   public static volatile SingularAttribute<ConsignmentSchedule, LocationTag> locationTag;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> preferredDepartureTripId;
   public static volatile SingularAttribute<ConsignmentSchedule, PlanningType> planningType;
   public static volatile SingularAttribute<ConsignmentSchedule, CPBCategory> cpbCategory;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> loadedAt;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> loadedById;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> locationId;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> arrivalTime;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> plannedById;
   public static volatile SingularAttribute<ConsignmentSchedule, PlanTripType> preferredDepartureTripType;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> departureManifestId;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> id;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> departureTripId;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> departureScheduledTime;
   /**
    * The departure cutoff trip is held as a Long id paired with a PlanTripType, the same pairing
    * used for the preferred departure trip. The actual departure trip type uses ZoomTripType
    * instead.
    */
   public static volatile SingularAttribute<ConsignmentSchedule, Long> departureCutoffTripId;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> departureCutoffTime;
   public static volatile SingularAttribute<ConsignmentSchedule, Integer> planCount;
   public static volatile SingularAttribute<ConsignmentSchedule, PlanTripType> departureCutoffTripType;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> arrivalCutoffTime;
   /**
    * sequence and planCount are Integer, unlike the Long id and time attributes, so bound
    * parameters must match.
    */
   public static volatile SingularAttribute<ConsignmentSchedule, Integer> sequence;
   public static volatile SingularAttribute<ConsignmentSchedule, ZoomTripType> departureTripType;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> markedOutById;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> arrivalScheduledTime;
   public static volatile SingularAttribute<ConsignmentSchedule, Long> markedInById;

}

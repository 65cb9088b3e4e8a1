/*
 * Holds JPA static metamodel attributes for the ConsignmentScheduleWithIncomingTrip entity, so
 * Criteria API queries can name its columns through typed constants instead of string paths. The
 * JPA provider assigns each public static volatile field when the persistence unit starts, and
 * every field is null before that, so these can only be used in queries built after bootstrap.
 * Attributes declared on the versioned base entity are reached through the inherited
 * AbstractVersionedEntity_ fields and are not repeated here. Each type argument mirrors the Java
 * type of the matching entity field, so the two must change together.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.ConsignmentLocationStatus;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.enums.PlanTripType;
import com.dortavik.zoom.common.enums.PlanningType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The annotation ties this class to the entity, and the provider matches the fields below to
 * entity attributes by name, so renaming a field on one side must be repeated on the other.
 */
@StaticMetamodel(ConsignmentScheduleWithIncomingTrip.class)
public abstract class ConsignmentScheduleWithIncomingTrip_
    extends AbstractVersionedEntity_ {

   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       departureTime;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       consignmentId;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, LocationTypeV2>
       locationType;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, ConsignmentLocationStatus>
       planStatus;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       plannedAt;
   /**
    * isActive is typed Integer here, so criteria predicates on it must pass an Integer value, not
    * a Boolean.
    */
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Integer>
       isActive;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       preferredDepartureTripId;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, PlanningType>
       planningType;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, CPBCategory>
       cpbCategory;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       loadedAt;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       loadedById;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       locationId;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       arrivalTime;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       plannedById;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, PlanTripType>
       preferredDepartureTripType;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       departureManifestId;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       id;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       departureTripId;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       departureScheduledTime;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       departureCutoffTime;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Integer>
       planCount;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       arrivalCutoffTime;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Integer>
       sequence;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       arrivalManifestId;
   /**
    * departureTripType and arrivalTripType use ZoomTripType while preferredDepartureTripType uses
    * PlanTripType, so a value of one enum cannot serve as a parameter for the other.
    */
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, ZoomTripType>
       departureTripType;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       markedOutById;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, ZoomTripType>
       arrivalTripType;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       arrivalScheduledTime;
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       markedInById;
   /**
    * Unlike ConsignmentSchedule_, this metamodel exposes arrivalTripId, arrivalTripType and
    * arrivalManifestId, and it has no locationTag or departure cutoff trip id and type, so queries
    * cannot switch between the two roots without adjusting those paths.
    */
   public static volatile SingularAttribute<ConsignmentScheduleWithIncomingTrip, Long>
       arrivalTripId;

}

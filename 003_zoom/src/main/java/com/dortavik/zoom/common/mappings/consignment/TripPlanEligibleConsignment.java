/*
 * Holds one consignment's planning data and sets the order in which consignments are ranked for
 * trip planning. Lombok generates the accessors, the builder and the no-argument and all-argument
 * constructors. compareTo ranks on several keys in turn: blocked status, then whether the
 * consignment is a priority appointment, then CPB category, then dispatch cutoff, then promised
 * delivery time, then id. equals is defined through compareTo, so two objects are equal exactly
 * when that ordering puts them level, and hashCode is built to match.
 */
package com.dortavik.zoom.common.mappings.consignment;

import com.dortavik.zoom.common.enums.AppointmentPlanningType;
import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.DeliveryType;

import java.math.BigInteger;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TripPlanEligibleConsignment implements Comparable<TripPlanEligibleConsignment> {
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000. Because it is static, Lombok gives
     * it no accessor and leaves it out of the builder and the all-argument constructor.
     */
    private static Long MILLIS_OF_DAY = 24 * 3600 * 1000L;
    private BigInteger id;
    private String cnote;
    private String status;
    private String serviceType;
    private String clientCode;
    private String clientName;
    private BigInteger organizationId;
    private BigInteger presentLocationId;
    private String presentLocation;
    private BigInteger lastTouchedLocationId;
    private BigInteger fromHubId;
    private String fromHub;
    private String fromHubName;
    private BigInteger toHubId;
    private String toHub;
    private String toHubName;
    private BigInteger nextOUId;
    private String nextOUCode;
    private String nextOUName;
    private Double weight;
    private Double volume;
    private Integer totalBoxes;
    private BigInteger dispatchCutoff;
    private String dispatchCutoffTripType;
    private BigInteger dispatchCutoffTripId;
    private BigInteger promisedDeliveryDateTime;
    private BigInteger internalPromisedDeliveryDateTime;
    private String futureLocationIds;
    private String suggestedDropLocationIds;
    private String suggestedDropLocationCodes;
    private String cpbCategory;
    private Integer isRecommended;
    private Integer isFragile;
    private Integer isAutoPlanned;
    private Integer wasAutoPlanned;
    private String reason;
    private String subReason;
    private String remarks;
    private String snoozeCategory;
    private String reasonTripType;
    private BigInteger reasonTripId;
    private Boolean isQcPending;
    private Boolean isArrived;
    private String deliveryType;
    private String appointmentId;
    private BigInteger appointmentTime;
    private BigInteger scheduledDestinationArrivalTime;
    private String appointmentStatus;
    private Integer currentLocationSequence;
    private String consignmentPriorityDecision;
    private String plannedTripType;
    private BigInteger plannedTripId;
    private Boolean isDamaged;
    private Boolean isBlocked;

    /**
     * Builds a consignment that has only its id set, with every other field null. The Long is
     * unboxed by BigInteger.valueOf, so a null id throws NullPointerException.
     */
    public TripPlanEligibleConsignment(final Long id) {
        this.id = BigInteger.valueOf(id);
    }

    /**
     * A consignment counts as NOT_APPOINTMENT if its delivery type is missing or NORMAL, or if its
     * appointment status is missing or PENDING. Otherwise it is PRIORITY_APPOINTMENT unless both
     * times are known and the appointment falls far enough after the scheduled arrival.
     */
    private AppointmentPlanningType getAppointmentPlanningType() {
        if (deliveryType == null
                || DeliveryType.NORMAL.name().equals(deliveryType)
                || appointmentStatus == null
                || appointmentStatus.equals("PENDING")) {
            return AppointmentPlanningType.NOT_APPOINTMENT;
        }

        // When either timestamp is missing, the margin cannot be checked, so the consignment is
        // treated as urgent.
        if (appointmentTime == null) {
            return AppointmentPlanningType.PRIORITY_APPOINTMENT;
        }

        if (scheduledDestinationArrivalTime == null) {
            return AppointmentPlanningType.PRIORITY_APPOINTMENT;
        }

        // Here, if the vas is appointment, appointment is not pending and appointmentTime and scheduledDestinationArrivalTime
        // is available.

        // Check if consignment without appointment is likely to meet appointment time,
        if (appointmentTime.longValue() < scheduledDestinationArrivalTime.longValue() + 3 * MILLIS_OF_DAY) {
            // Example: if scheduled arrival is T, an appointment at T + 2 days (T + 172,800,000
            // ms) is below the T + 259,200,000 limit and so is priority. An appointment at T + 4
            // days is non-priority.
            return AppointmentPlanningType.PRIORITY_APPOINTMENT;
        } else {
            return AppointmentPlanningType.NON_PRIORITY_APPOINTMENT;
        }
    }

    /**
     * Sorting ascending puts the most urgent consignments first. A negative result places this
     * consignment ahead of the argument.
     */
    @Override
    public int compareTo(final TripPlanEligibleConsignment consignment) {
        // Blocked cnotes are ordered before unblocked ones
        if (isBlocked != null && consignment.isBlocked != null) {
            // Blocked status only decides the order when both flags are non-null. If either flag
            // is null, the comparison falls through to the appointment check.
            if (isBlocked && !consignment.isBlocked) {
                return -1;
            } else if (!isBlocked && consignment.isBlocked) {
                return 1;
            }
        }

        // Priority appointment cnotes are ahead of the other cnotes.
        AppointmentPlanningType thisAppointmentPlanningType = getAppointmentPlanningType();
        AppointmentPlanningType consignmentAppointmentPlanningType = consignment.getAppointmentPlanningType();
        // Only PRIORITY_APPOINTMENT is treated specially. NOT_APPOINTMENT and
        // NON_PRIORITY_APPOINTMENT rank level at this step.
        if (thisAppointmentPlanningType.equals(AppointmentPlanningType.PRIORITY_APPOINTMENT) &&
                !consignmentAppointmentPlanningType.equals(AppointmentPlanningType.PRIORITY_APPOINTMENT)) {
            return -1;
        } else if (!thisAppointmentPlanningType.equals(AppointmentPlanningType.PRIORITY_APPOINTMENT) &&
                consignmentAppointmentPlanningType.equals(AppointmentPlanningType.PRIORITY_APPOINTMENT)) {
            return 1;
        }

        // Categories are ordered by their declaration order in CPBCategory. A string that names no
        // constant makes valueOf throw IllegalArgumentException.
        if (!cpbCategory.equals(consignment.cpbCategory)) {
            return CPBCategory.valueOf(cpbCategory).compareTo(CPBCategory.valueOf(consignment.cpbCategory));
        }

        return compareToBasisTimes(consignment);
    }

    /**
     * Breaks ties first by dispatch cutoff, then by promised delivery time, then by id. For both
     * timestamps, a null value sorts ahead of a set one.
     */
    private int compareToBasisTimes(final TripPlanEligibleConsignment consignment) {

        // A null dispatch cutoff sorts before any set one. When both are null, promised date
        // and id decide.
        if (dispatchCutoff == null && consignment.dispatchCutoff == null) {
            // Both missing: continue with promised delivery time and id.
        } else if (dispatchCutoff == null) {
            return -1;
        } else if (consignment.dispatchCutoff == null) {
            return 1;
        }

        // At this point both cutoffs are either null or non-null. So the null check here only
        // skips the case where both are null.
        if (dispatchCutoff != null && !dispatchCutoff.equals(consignment.dispatchCutoff)) {
            /*
              Shipments may have same dispatch cutoff. To prioritize among
              same dispatch cutoff shipments, promised delivery date is used.
             */
            return dispatchCutoff.compareTo(consignment.dispatchCutoff);
        }

        if (promisedDeliveryDateTime == null && consignment.promisedDeliveryDateTime == null) {
            // Both missing: continue with id.
        } else if (promisedDeliveryDateTime == null) {
            return -1;
        } else if (consignment.promisedDeliveryDateTime == null) {
            return 1;
        }

        // The same holds as for the cutoff: both promised times are null, or both are set.
        if (promisedDeliveryDateTime != null
                && !promisedDeliveryDateTime.equals(consignment.promisedDeliveryDateTime)) {
            return promisedDeliveryDateTime.compareTo(consignment.promisedDeliveryDateTime);
        }

        // The id is the last tie-break, so consignments with different ids never compare as 0.
        return id.compareTo(consignment.id);

    }

    @Override
    public boolean equals(final Object obj) {
        // Being equal requires the same id, the same category and matching cutoffs. The other
        // fields can still differ between two equal objects.
        return obj instanceof TripPlanEligibleConsignment && this.compareTo((TripPlanEligibleConsignment) obj) == 0;
    }

    @Override
    public int hashCode() {
        // Built only from fields that compareTo must find equal, so equal objects share a hash code.
        return Objects.hash(cpbCategory, dispatchCutoff, id);
    }

    @Override
    public String toString() {
        // Only the id, cnote, auto-planned flag and present location are printed. All other fields
        // are left out.
        return "TripPlanEligibleConsignment{" +
                "id=" + id +
                ", cnote='" + cnote + '\'' +
                ", isAutoPlanned=" + isAutoPlanned +
                ", presentLocation=" + presentLocation +
                '}';
    }
}

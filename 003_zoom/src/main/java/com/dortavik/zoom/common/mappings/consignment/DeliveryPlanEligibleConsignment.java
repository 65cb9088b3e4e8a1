/*
 * Holds one consignment's details as a flat set of values, filled through a single all-arguments
 * constructor and read or changed through generated accessors, and defines how such objects sort.
 * compareTo orders them by the blocked flag, then by promised delivery time, then by rescheduled
 * delivery time, then by id. Nulls sort ahead of values, and larger times and ids sort ahead of
 * smaller ones. No field is validated or defaulted, so any of them may be null, and the ordering
 * handles null for every key except id.
 */
package com.dortavik.zoom.common.mappings.consignment;

import java.math.BigInteger;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates a getter and a setter for each field, and equals and hashCode over all of them,
 * so two instances are equal only when every field matches. Because the class declares its own
 * constructor and no no-argument one, creating an instance needs all fifty-five values.
 */
@Getter
@Setter
@EqualsAndHashCode
public class DeliveryPlanEligibleConsignment implements Comparable<DeliveryPlanEligibleConsignment> {

    /**
     * Last tie-breaker in compareTo. It is reached only when both promised times and both
     * rescheduled times are present and equal, and there the larger id sorts first.
     */
    private BigInteger id;
    private String cnote;
    private String status;
    private String serviceType;
    private String clientCode;
    private String clientName;
    private String consignmentPriorityDecision;
    private String consigneeName;
    private String consigneeAddress;
    private String consigneePhone;
    private String consigneeEmail;
    private BigInteger consigneeClientAddressId;
    private BigInteger drsId;
    private BigInteger fromHubId;
    private String fromHub;
    private BigInteger fromBranchId;
    private String fromBranch;
    private String fromPin;
    private BigInteger toHubId;
    private String toHub;
    private BigInteger toBranchId;
    private String toBranch;
    private String toPin;
    private Double weight;
    private Double volume;
    private Integer totalBoxes;
    private BigInteger deliveryDateTime;
    /**
     * Main time key of the ordering. A null puts this consignment ahead of every one with a value.
     * Between two values, the larger number sorts first.
     */
    private BigInteger promisedDeliveryDateTime;
    private BigInteger internalPromisedDeliveryDateTime;
    private BigInteger oldDrsId;
    private Integer undeliverCount;
    /**
     * Consulted only when both promised times are present and equal. It follows the same rules:
     * null first, then the larger value first.
     */
    private BigInteger rescheduledDeliveryDateTime;
    private String reason;
    private String subReason;
    private String remarks;
    private Integer isFragile;
    private String deliveryType;
    private BigInteger appointmentRecordId;
    private String appointmentId;
    private BigInteger appointmentTime;
    private String appointmentStatus;
    private Boolean appointmentConformationRequired;
    private Boolean blockedPaidForDelivery;
    private Boolean blockedToPayForDelivery;
    private String cnPaymentMode;
    private Double cnPaymentAmount;
    private String codDodInfavourOf;
    private Double codDodAmount;
    private String codDodPaymentType;
    /**
     * Boxed, so it can be null. The blocked ordering applies only when both sides have a value; a
     * null on either side skips straight to the time comparison.
     */
    private Boolean isBlocked;
    private Boolean isAutoPlanned;
    private Boolean isDamaged;
    private String isEpodApplicable;
    private Boolean isDeliveryLocationMappedToBp;
    private String odaChargeFactor;

    /**
     * Copies each argument into the field of the same name, in field declaration order, with no
     * checks. Many neighbouring parameters share a type, such as fromHub, fromBranch and fromPin,
     * or the run of Boolean flags. Swapping two of them still compiles but stores the values in
     * the wrong fields, so callers must match positions exactly.
     */
    public DeliveryPlanEligibleConsignment(BigInteger id, String cnote, String status,
                                           String serviceType, String clientCode,
                                           String clientName, String consignmentPriorityDecision,
                                           String consigneeName, String consigneeAddress,
                                           String consigneePhone, String consigneeEmail,
                                           BigInteger consigneeClientAddressId, BigInteger drsId,
                                           BigInteger fromHubId, String fromHub,
                                           BigInteger fromBranchId, String fromBranch, String fromPin,
                                           BigInteger toHubId, String toHub, BigInteger toBranchId,
                                           String toBranch, String toPin, Double weight,
                                           Double volume, Integer totalBoxes,
                                           BigInteger deliveryDateTime,
                                           BigInteger promisedDeliveryDateTime,
                                           BigInteger internalPromisedDeliveryDateTime,
                                           BigInteger oldDrsId, Integer undeliverCount,
                                           BigInteger rescheduledDeliveryDateTime, String reason,
                                           String subReason, String remarks, Integer isFragile,
                                           String deliveryType, BigInteger appointmentRecordId,
                                           String appointmentId, BigInteger appointmentTime,
                                           String appointmentStatus,
                                           Boolean appointmentConformationRequired,
                                           Boolean blockedPaidForDelivery,
                                           Boolean blockedToPayForDelivery, String cnPaymentMode,
                                           Double cnPaymentAmount, String codDodInfavourOf,
                                           Double codDodAmount, String codDodPaymentType,
                                           Boolean isBlocked, Boolean isAutoPlanned,
                                           Boolean isDamaged, String isEpodApplicable,
                                           Boolean isDeliveryLocationMappedToBp,
                                           String odaChargeFactor) {
        // Stores each caller's reference as given. All the field types used here are immutable, so
        // a stored value changes only when a setter replaces it.
        this.id = id;
        this.cnote = cnote;
        this.status = status;
        this.serviceType = serviceType;
        this.clientCode = clientCode;
        this.clientName = clientName;
        this.consignmentPriorityDecision = consignmentPriorityDecision;
        this.consigneeName = consigneeName;
        this.consigneeAddress = consigneeAddress;
        this.consigneePhone = consigneePhone;
        this.consigneeEmail = consigneeEmail;
        this.consigneeClientAddressId = consigneeClientAddressId;
        this.drsId = drsId;
        this.fromHubId = fromHubId;
        this.fromHub = fromHub;
        this.fromBranchId = fromBranchId;
        this.fromBranch = fromBranch;
        this.fromPin = fromPin;
        this.toHubId = toHubId;
        this.toHub = toHub;
        this.toBranchId = toBranchId;
        this.toBranch = toBranch;
        this.toPin = toPin;
        this.weight = weight;
        this.volume = volume;
        this.totalBoxes = totalBoxes;
        this.deliveryDateTime = deliveryDateTime;
        this.promisedDeliveryDateTime = promisedDeliveryDateTime;
        this.internalPromisedDeliveryDateTime = internalPromisedDeliveryDateTime;
        this.oldDrsId = oldDrsId;
        this.undeliverCount = undeliverCount;
        this.rescheduledDeliveryDateTime = rescheduledDeliveryDateTime;
        this.reason = reason;
        this.subReason = subReason;
        this.remarks = remarks;
        this.isFragile = isFragile;
        this.deliveryType = deliveryType;
        this.appointmentRecordId = appointmentRecordId;
        this.appointmentId = appointmentId;
        this.appointmentTime = appointmentTime;
        this.appointmentStatus = appointmentStatus;
        this.appointmentConformationRequired = appointmentConformationRequired;
        this.blockedPaidForDelivery = blockedPaidForDelivery;
        this.blockedToPayForDelivery = blockedToPayForDelivery;
        this.cnPaymentMode = cnPaymentMode;
        this.cnPaymentAmount = cnPaymentAmount;
        this.codDodInfavourOf = codDodInfavourOf;
        this.codDodAmount = codDodAmount;
        this.codDodPaymentType = codDodPaymentType;
        this.isBlocked = isBlocked;
        this.isAutoPlanned = isAutoPlanned;
        this.isDamaged = isDamaged;
        this.isEpodApplicable = isEpodApplicable;
        this.isDeliveryLocationMappedToBp = isDeliveryLocationMappedToBp;
        this.odaChargeFactor = odaChargeFactor;
    }

    /**
     * The steps run in order, and each returns as soon as it can decide, so a later key only
     * breaks ties left by the earlier ones. Example with both consignments unblocked and promised
     * times of 2000 for this one and 1000 for the other: the method returns 1000.compareTo(2000),
     * which is negative, so an ascending sort places the 2000 one first. When both promised times
     * are null, the method returns 0 at once and never looks at the rescheduled times or ids.
     */
    @Override
    public int compareTo(DeliveryPlanEligibleConsignment consignment) {

        // 1. compare by blocked status
        if (this.isBlocked != null && consignment.isBlocked != null) {
            // Unboxing is safe here because both values were checked for null just above. A
            // blocked consignment sorts ahead of an unblocked one; for example, this blocked and
            // the other unblocked gives -1. When both flags are equal, neither branch returns, and
            // control falls through to the promised-time step.
            if (this.isBlocked && !consignment.isBlocked) {
                // this consignment should come before 'consignment'
                return -1;
            } else if (!this.isBlocked && consignment.isBlocked) {
                // this consignment should come after 'consignment'
                return 1;
            }
        }

        // 2. compare by promisedDeliveryDateTime
        if (this.promisedDeliveryDateTime == null && consignment.promisedDeliveryDateTime == null) {
            // put both consignments at the same position
            return 0;
        } else if (this.promisedDeliveryDateTime == null) {
            // this consignment should come before 'consignment'
            return -1;
        } else if (consignment.promisedDeliveryDateTime == null) {
            // this consignment should come after 'consignment'
            return 1;
        } else if (!this.promisedDeliveryDateTime.equals(consignment.promisedDeliveryDateTime)) {
            // compare by promisedDelivery times, the consignment with the later
            // promisedDeliveryDateTime comes first
            return consignment.promisedDeliveryDateTime.compareTo(this.promisedDeliveryDateTime);
        } else {
            // cnotes have same promisedDeliveryDateTime
            // 3. compare by rescheduledDeliveryDateTime
            if (this.rescheduledDeliveryDateTime == null
                    && consignment.rescheduledDeliveryDateTime == null) {
                // put both consignments to the same position
                return 0;
            } else if (this.rescheduledDeliveryDateTime == null) {
                // this consignment should come before 'consignment'
                return -1;
            } else if (consignment.rescheduledDeliveryDateTime == null) {
                // this consignment should come after 'consignment'
                return 1;
            } else if (!this.rescheduledDeliveryDateTime.
                    equals(consignment.rescheduledDeliveryDateTime)) {
                // compare the rescheduledDelivery dates, the consignment with the later
                // rescheduledDelivery time comes first in case promisedDelivery times are same
                return consignment.rescheduledDeliveryDateTime.
                        compareTo(this.rescheduledDeliveryDateTime);
            } else {
                // cnotes have same rescheduledDeliveryDateTime
                // compare by id in case of tie
                return consignment.id.compareTo(this.id);
            }
        }
    }
}

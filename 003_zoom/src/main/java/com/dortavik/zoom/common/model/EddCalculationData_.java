/*
 * Static metamodel for EddCalculationData. Its attributes include consignmentId, promised delivery
 * date-times, TAT day counts, cutoff times, boolean flags, pincode service types and location
 * data. The provider populates every handle when the persistence unit starts. Criteria queries use
 * them with checked types, for example consignmentId as Long or calculatedPromisedDeliveryDateTime
 * as a Joda DateTime. Inherited base attributes come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DeviceType;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * The handle types here fix which Java values criteria predicates accept, so a change to a field
 * type in EddCalculationData has to be mirrored here.
 */
@StaticMetamodel(EddCalculationData.class)
public abstract class EddCalculationData_ extends AbstractEntity_ {

    /**
     * Although the name ends in Millis, this and the other cutoff handles are typed as Joda
     * LocalTime, so criteria values must be LocalTime objects, not long millisecond counts.
     */
    public static volatile SingularAttribute<EddCalculationData, LocalTime> tatPickupInternalCutoffTimeMillis;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> tatZoomPickupInternalCutoffTimeMillis;
    /**
     * TAT day counts are Integer handles, and each Internal variant is a separate attribute, so
     * internal and non-internal values are filtered independently.
     */
    public static volatile SingularAttribute<EddCalculationData, Integer> tatZoomDeliveryInternalTatDays;
    /**
     * Joda DateTime, so range predicates such as greaterThan take DateTime values.
     */
    public static volatile SingularAttribute<EddCalculationData, DateTime> calculatedPromisedDeliveryDateTime;
    /**
     * Location and OU references are plain Long ids with no joins.
     */
    public static volatile SingularAttribute<EddCalculationData, Long> latLongClosestOuId;
    public static volatile SingularAttribute<EddCalculationData, Long> tatFromLocationId;
    /**
     * Latitude and longitude are Double handles, compared numerically.
     */
    public static volatile SingularAttribute<EddCalculationData, Double> latitude;
    public static volatile SingularAttribute<EddCalculationData, Long> consignmentId;
    public static volatile SingularAttribute<EddCalculationData, Integer> tatZoomDeliveryTatDays;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> tatPickupCutoffTimeMillis;
    public static volatile SingularAttribute<EddCalculationData, Long> tatServiceTypeId;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> tatDeliveryCutoffTimeMillis;
    public static volatile SingularAttribute<EddCalculationData, Integer> tatExpressDeliveryTatDays;
    /**
     * Enum handle: predicates take LocationTypeV2 constants.
     */
    public static volatile SingularAttribute<EddCalculationData, LocationTypeV2> creationLocationType;
    /**
     * The flag handles are Boolean and compare against true or false.
     */
    public static volatile SingularAttribute<EddCalculationData, Boolean> overloadCpdIncreaseFlag;
    /**
     * Typed String, so ordering on this distance is lexical: "9.5" sorts after "10.2".
     */
    public static volatile SingularAttribute<EddCalculationData, String> latLongClosestOuDistance;
    public static volatile SingularAttribute<EddCalculationData, Long> tatToLocationId;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> tatExpressPickupCutoffTimeMillis;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> tatZoomPickupCutoffTimeMillis;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> locationDropoffInternalCutOff;
    public static volatile SingularAttribute<EddCalculationData, Integer> tatDeliveryInternalTatDays;
    public static volatile SingularAttribute<EddCalculationData, Long> id;
    public static volatile SingularAttribute<EddCalculationData, Long> clientServiceTypeId;
    public static volatile SingularAttribute<EddCalculationData, Double> longitude;
    /**
     * Enum handle: predicates take DeviceType constants.
     */
    public static volatile SingularAttribute<EddCalculationData, DeviceType> deviceType;
    /**
     * Pincode service types, internal and non-internal, are String handles matched by text.
     */
    public static volatile SingularAttribute<EddCalculationData, String> toPincodeServiceTypeInternal;
    /**
     * The difference values are Integer handles, like the TAT day counts.
     */
    public static volatile SingularAttribute<EddCalculationData, Integer> serviceTypeInternalTatDifference;
    public static volatile SingularAttribute<EddCalculationData, Integer> sundayHolidayDeliveryCpdIncreaseDays;
    public static volatile SingularAttribute<EddCalculationData, Integer> serviceTypeTatDifference;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> tatExpressPickupInternalCutoffTimeMillis;
    public static volatile SingularAttribute<EddCalculationData, String> toPincodeServiceType;
    /**
     * Paired with effectiveStartLocationId, which is a Long.
     */
    public static volatile SingularAttribute<EddCalculationData, DateTime> effectiveStartTime;
    public static volatile SingularAttribute<EddCalculationData, Integer> sundayHolidayDeliveryInternalCpdIncreaseDays;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> locationDropoffCutOff;
    public static volatile SingularAttribute<EddCalculationData, Boolean> pickupCutoffCpdIncreaseFlag;
    public static volatile SingularAttribute<EddCalculationData, LocalTime> tatDeliveryInternalCutoffTimeMillis;
    public static volatile SingularAttribute<EddCalculationData, Boolean> pickupInternalCutoffCpdIncreaseFlag;
    public static volatile SingularAttribute<EddCalculationData, Integer> tatExpressDeliveryInternalTatDays;
    public static volatile SingularAttribute<EddCalculationData, String> fromPincodeServiceType;
    /**
     * Client and service type references are Long ids.
     */
    public static volatile SingularAttribute<EddCalculationData, Long> tatClientId;
    public static volatile SingularAttribute<EddCalculationData, String> userType;
    public static volatile SingularAttribute<EddCalculationData, String> fromPincodeServiceTypeInternal;
    public static volatile SingularAttribute<EddCalculationData, Long> effectiveStartLocationId;
    /**
     * Free-text remarks, typed String.
     */
    public static volatile SingularAttribute<EddCalculationData, String> manualChangeRemarks;
    public static volatile SingularAttribute<EddCalculationData, Integer> tatDeliveryTatDays;
    public static volatile SingularAttribute<EddCalculationData, DateTime> calculatedInternalPromisedDeliveryDateTime;
}

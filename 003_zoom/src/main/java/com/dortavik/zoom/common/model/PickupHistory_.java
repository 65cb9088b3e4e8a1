/*
 * JPA static metamodel for PickupHistory, populated by the persistence provider. It is used to
 * build type-safe Criteria queries over pickup history rows. Extending AbstractEntity_ means the
 * attributes inherited from the base entity are reached through the parent metamodel rather than
 * being repeated here.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DeviceIdType;
import com.dortavik.zoom.common.enums.DeviceType;
import com.dortavik.zoom.common.enums.PickupActionType;
import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Map;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PickupHistory.class)
public abstract class PickupHistory_ extends AbstractEntity_{
    public static volatile SingularAttribute<PickupHistory, DeviceType> deviceType;
    public static volatile  SingularAttribute<PickupHistory, String> appVersion;
    public static volatile SingularAttribute<PickupHistory, DeviceIdType> deviceIdType;
    public static volatile SingularAttribute<PickupHistory, Double> latitude;
    public static volatile SingularAttribute<PickupHistory, Long> bpId;
    public static volatile SingularAttribute<PickupHistory, Long> failureReasonId;
    public static volatile SingularAttribute<PickupHistory, Long> pickupId;
    public static volatile SingularAttribute<PickupHistory, String> deviceId;
    public static volatile SingularAttribute<PickupHistory, Long> userId;
    public static volatile SingularAttribute<PickupHistory, PickupActionType> actionType;
    public static volatile SingularAttribute<PickupHistory, Double>
        captainDistanceFromPickupLocationInMeters;
    /**
     * The converted map is modelled as one singular attribute, so a criteria predicate can only
     * compare the map as a whole.
     */
    public static volatile SingularAttribute<PickupHistory, Map<String, String>> pickupMetadata;
    /**
     * Typed Long because the entity stores the pickup date as epoch milliseconds.
     */
    public static volatile SingularAttribute<PickupHistory, Long> pickupDate;
    public static volatile SingularAttribute<PickupHistory, Long> id;
    public static volatile SingularAttribute<PickupHistory, PickupStatus> status;
    public static volatile SingularAttribute<PickupHistory, Double> longitude;
    public static volatile SingularAttribute<PickupHistory, String> pickupTimeSlot;
}

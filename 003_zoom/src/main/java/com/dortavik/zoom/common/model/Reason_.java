/*
 * Static metamodel for Reason, giving typed Criteria handles for its reason and sub-reason texts,
 * the client-facing texts, its ReasonType and SnoozeCategory, and many Boolean flags. The provider
 * assigns the handles at startup, and queries use them to pick out reasons by flag or type.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ReasonType;
import com.dortavik.zoom.common.enums.SnoozeCategory;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Reason.class)
public abstract class Reason_ extends AbstractEntity_ {

    /**
     * These flags are wrapper Booleans, so a column may be null. In SQL a null flag matches
     * neither an isTrue nor an isFalse predicate, so it has to be tested with isNull.
     */
    public static volatile SingularAttribute<Reason, Boolean> contactDetailsRequired;
    public static volatile SingularAttribute<Reason, String> reason;
    public static volatile SingularAttribute<Reason, Boolean> drsBlocked;
    public static volatile SingularAttribute<Reason, Boolean> vehicleDispatchAlerts;
    public static volatile SingularAttribute<Reason, Boolean> dispatchHold;
    public static volatile SingularAttribute<Reason, String> clientFacingReason;
    /**
     * Enum-typed like snoozeCategory, so filters use ReasonType constants instead of strings.
     */
    public static volatile SingularAttribute<Reason, ReasonType> reasonType;
    public static volatile SingularAttribute<Reason, Boolean> cnOtherAlerts;
    public static volatile SingularAttribute<Reason, Boolean> cnDispatchAlerts;
    public static volatile SingularAttribute<Reason, String> subReason;
    public static volatile SingularAttribute<Reason, Boolean> pickupUnassigned;
    public static volatile SingularAttribute<Reason, Boolean> depsStockcheck;
    public static volatile SingularAttribute<Reason, Long> id;
    public static volatile SingularAttribute<Reason, Boolean> codDod;
    public static volatile SingularAttribute<Reason, String> clientFacingSubReason;
    public static volatile SingularAttribute<Reason, Boolean> rescheduleAllowed;
    public static volatile SingularAttribute<Reason, Boolean> isManual;
    public static volatile SingularAttribute<Reason, Boolean> appointmentRequired;
    public static volatile SingularAttribute<Reason, Boolean> drsRecommendation;
    public static volatile SingularAttribute<Reason, Boolean> deliveryFailure;
    public static volatile SingularAttribute<Reason, Boolean> deliveryHold;
    /**
     * One of the few String attributes here, besides the reason texts, so matching on it is a
     * string comparison.
     */
    public static volatile SingularAttribute<Reason, String> cpbComponentName;
    public static volatile SingularAttribute<Reason, Boolean> tripRecommendation;
    public static volatile SingularAttribute<Reason, Boolean> deliveryReattemptChargeable;
    public static volatile SingularAttribute<Reason, Boolean> pickupDelayed;
    public static volatile SingularAttribute<Reason, Boolean> pickupFailure;
    public static volatile SingularAttribute<Reason, SnoozeCategory> snoozeCategory;
    public static volatile SingularAttribute<Reason, Boolean> cnDeliveryAlerts;
}

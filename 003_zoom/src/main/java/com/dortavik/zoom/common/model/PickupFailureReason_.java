/*
 * JPA static metamodel for the PickupFailureReason entity. The persistence provider fills these
 * static fields at startup, and Criteria queries use them to refer to entity attributes with
 * compile-time types instead of string names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PickupStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Each field is a single-valued attribute. Its second type argument must match the Java type of
 * the entity field it mirrors. userType and reachStatus use types nested inside
 * PickupFailureReason.
 */
@StaticMetamodel(PickupFailureReason.class)
public abstract class PickupFailureReason_ {
    public static volatile SingularAttribute<PickupFailureReason, String> reason;
    public static volatile SingularAttribute<PickupFailureReason, Long> clientId;
    public static volatile SingularAttribute<PickupFailureReason, Boolean> rescheduleAllowed;
    public static volatile SingularAttribute<PickupFailureReason, Long> displayOrder;
    public static volatile SingularAttribute<PickupFailureReason, Boolean> pickupIdRequired;
    public static volatile SingularAttribute<PickupFailureReason, PickupStatus> pickupFailureStatus;
    public static volatile SingularAttribute<PickupFailureReason, Long> id;
    public static volatile SingularAttribute<PickupFailureReason, PickupFailureReason.UserTypeForPickupReason> userType;
    public static volatile SingularAttribute<PickupFailureReason, PickupFailureReason.ReachStatus> reachStatus;
    public static volatile SingularAttribute<PickupFailureReason, String> clientFacingReason;
    public static volatile SingularAttribute<PickupFailureReason, String> clientFacingRemark;
}

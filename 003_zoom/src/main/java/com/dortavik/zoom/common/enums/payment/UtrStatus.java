/*
 * Defines UTR statuses plus fixed Guava immutable lists grouping them for membership checks. The
 * groups overlap: INCOMPLETE and KNOCKOFF_PENDING appear in the blocker, status-change and
 * editable lists, while REJECTED and CANCELLED count both as inactive and as delivery unblockers.
 */
package com.dortavik.zoom.common.enums.payment;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum UtrStatus {
    INCOMPLETE,
    KNOCKOFF_PENDING,
    KNOCKOFF_COMPLETE,
    REJECTED,
    CANCELLED;

    /**
     * These lists are immutable, so calling add or remove on them throws
     * UnsupportedOperationException.
     */
    public static final List<UtrStatus> KNOCKOFF_UTR_STATUSES = ImmutableList.of(KNOCKOFF_PENDING, KNOCKOFF_COMPLETE);
    public static final List<UtrStatus> DELIVERY_BLOCKER_UTR_STATUSES = ImmutableList.of(INCOMPLETE, KNOCKOFF_PENDING);
    /**
     * Together with the blocker list this covers all five constants without overlap, so each
     * status either blocks or unblocks delivery.
     */
    public static final List<UtrStatus> DELIVERY_UNBLOCKER_UTR_STATUSES =
            ImmutableList.of(KNOCKOFF_COMPLETE, REJECTED, CANCELLED);
    public static final List<UtrStatus> INACTIVE_UTR_STATUSES = ImmutableList.of(REJECTED, CANCELLED);
    public static final List<UtrStatus> STATUS_CHANGE_ALLOWED_EXISTING_STATUSES =
            ImmutableList.of(INCOMPLETE, KNOCKOFF_PENDING);
    public static final List<UtrStatus> STATUS_CHANGE_ALLOWED_NEW_STATUSES =
            ImmutableList.of(INCOMPLETE, KNOCKOFF_PENDING);
    public static final List<UtrStatus> ACTIVE_EDITABLE_UTR_STATUSES = ImmutableList.of(INCOMPLETE, KNOCKOFF_PENDING);
}

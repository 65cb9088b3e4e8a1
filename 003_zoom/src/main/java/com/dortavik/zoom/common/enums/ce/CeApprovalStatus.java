/*
 * Approval states for a CE decision; PENDING is the only entry in the default status list for CE
 * team action.
 */
package com.dortavik.zoom.common.enums.ce;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum  CeApprovalStatus {
    PENDING,
    APPROVED,
    NOT_REQUIRED,
    REJECTED;

    public static final List<CeApprovalStatus> DEFAULT_CE_APPROVAL_STATUSES_FOR_CE_TEAM_ACTION =
            ImmutableList.of(PENDING);
}

/*
 * Demurrage statuses plus an immutable list holding IN_PROGRESS and COMPLETED, which leaves out
 * PLANNED and CANCELLED.
 */
package com.dortavik.zoom.common.enums.vas;

import com.google.common.collect.ImmutableList;

public enum DemurrageStatus {
  IN_PROGRESS,
  COMPLETED,
  CANCELLED,
  PLANNED;

  public static final ImmutableList<DemurrageStatus> ACTIVE_NOT_PLANNED_DEMURRAGE_STATUSES =
      ImmutableList.of(DemurrageStatus.IN_PROGRESS, DemurrageStatus.COMPLETED);

}

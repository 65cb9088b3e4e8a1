/*
 * Lists the billing states of a consignment booking. For each state, a code and two flags record
 * whether it still counts as unbilled revenue and whether the record may be updated further.
 */
package com.dortavik.zoom.billing.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum CnBookStatus {

  /**
   * Only UNBILLED, BILLING_IN_PROGRESS and DATA_MISSING count as unbilled revenue. Each code
   * equals its constant's name.
   */
  UNBILLED("UNBILLED", Boolean.TRUE, Boolean.TRUE),

  BILLED("BILLED", Boolean.FALSE, Boolean.TRUE),

  REJECTED("REJECTED", Boolean.FALSE, Boolean.TRUE),

  EXCLUDED("EXCLUDED", Boolean.FALSE, Boolean.TRUE),

  /**
   * DELETED and DORMANT are the only states that are not further updatable.
   */
  DELETED("DELETED", Boolean.FALSE, Boolean.FALSE),

  STALE("STALE", Boolean.FALSE, Boolean.TRUE),

  BILLING_IN_PROGRESS("BILLING_IN_PROGRESS",Boolean.TRUE, Boolean.TRUE),

  DORMANT("DORMANT",Boolean.FALSE,Boolean.FALSE),

  DATA_MISSING("DATA_MISSING",Boolean.TRUE, Boolean.TRUE),

  ;


  private String code;

  private boolean isUnBilledRevenue;

  private boolean isFurtherUpdatable;

  /**
   * The flag parameters are primitive, so the Boolean constants passed above are unboxed here.
   */
  CnBookStatus(String str, final boolean isUnBilledRevenue, final boolean isFurtherUpdatable) {
    this.code = str;
    this.isUnBilledRevenue = isUnBilledRevenue;
    this.isFurtherUpdatable = isFurtherUpdatable;
  }

  public String getStr() {
    return this.code;
  }

  public boolean isUnBilledRevenue() {
    return isUnBilledRevenue;
  }

  public boolean isFurtherUpdatable() {
    return isFurtherUpdatable;
  }

  /**
   * Both allowed states count as unbilled revenue and are updatable.
   */
  public static final List<CnBookStatus> ALLOWED_STATUSES_FOR_SERVICE_TYPE_CHANGE =
      ImmutableList.of(UNBILLED, DATA_MISSING);

}

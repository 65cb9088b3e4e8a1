/*
 * Sub-headers for zoom book transactions, plus two immutable lists grouping the handover and
 * knockoff kinds for membership checks.
 */
package com.dortavik.zoom.common.enums.zoombook;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum ZoomBookTransactionSubHeader {
  CREATE,
  UPDATE,
  RECOVERY_UPDATE,
  WRITE_OFF_UPDATE,
  HANDOVER,
  RECOVERY_HANDOVER,
  WRITE_OFF_HANDOVER,
  KNOCKOFF,
  REVERT_KNOCKOFF,
  WRITE_OFF,
  CN,
  DN,
  MISSING_CN,
  MULTIPLE_MAPPING,
  AMOUNT_MISMATCH,
  BOUNCED,
  MISSING_CN_AND_BOUNCED,
  MULTIPLE_MAPPING_AND_AMOUNT_MISMATCH,
  MULTIPLE_MAPPING_AND_BOUNCED,
  AMOUNT_MISMATCH_AND_BOUNCED,
  MULTIPLE_MAPPING_AND_AMOUNT_MISMATCH_AND_BOUNCED,
  CHEQUE_BOUNCED,
  /**
   * Unlike its neighbours this constant is mixed case, so name() returns "Creation" and valueOf
   * needs that exact spelling.
   */
  Creation,
  SECURITY_DEPOSIT_CREATE,
  SECURITY_DEPOSIT_UPDATE,
  SECURITY_DEPOSIT_HANDOVER,
  TACTICAL_CREDIT_ADJUSTMENT;

  /**
   * Holds all four handover constants; a new handover kind is only grouped with them if it is
   * added to this list.
   */
  public static final List<ZoomBookTransactionSubHeader> ZOOMBOOK_HANDOVER_SUBHEADER_LIST = ImmutableList
      .of(HANDOVER, RECOVERY_HANDOVER, SECURITY_DEPOSIT_HANDOVER, WRITE_OFF_HANDOVER);

  public static final List<ZoomBookTransactionSubHeader> ZOOMBOOK_KNOCKOFF_SUBHEADER_LIST =
      ImmutableList.of(KNOCKOFF, REVERT_KNOCKOFF);

}

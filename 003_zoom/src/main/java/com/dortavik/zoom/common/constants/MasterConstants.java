package com.dortavik.zoom.common.constants;

public class MasterConstants {

  /**
   * The system (master) user: audit fields fall back to it when no session user is known.
   */
  public static final Long MASTER_USER_ID = 1L;
}

package com.dortavik.zoom.billing.constants;

/**
 * Class to store the constants values which we use in DSR/CN plans
 */

public final class DsrPlanConstants {

  /**
   * Throws even through reflection, so the class is never instantiated.
   */
  private DsrPlanConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
  public static final String CLIENT_CODE_SUM_OF_UNDEFINED_PLAN = "OTHERS";

}

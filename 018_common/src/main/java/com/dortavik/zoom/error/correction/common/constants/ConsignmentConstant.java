/*
 * Holds shared consignment constants: the default organisation id, two key formats for QC
 * measurement deviance limits, and a default deviation of 5.
 */
package com.dortavik.zoom.error.correction.common.constants;

import java.math.BigDecimal;

public final class ConsignmentConstant {

  // Can't instantiate this class.
  private ConsignmentConstant() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final Long DORTAVIK_ORGANIZATION_ID = 1L;

  /**
   * Both formats take three %s arguments, filled in order by String.format; too few arguments make
   * formatting throw.
   */
  public static final String QC_MEASUREMENT_ABSOLUTE_DEVIANCE_LIMIT_FORMAT =
      "QC_MEASUREMENT_%s_ABSOLUTE_DEVIANCE_LIMIT_%s_%s";
  public static final String QC_MEASUREMENT_DEVIANCE_LIMIT_PERCENT_FORMAT =
      "QC_MEASUREMENT_%s_DEVIANCE_LIMIT_PERCENT_%s_%s";
  public static final BigDecimal DEFAULT_DEVIATION =BigDecimal.valueOf(5L);

}

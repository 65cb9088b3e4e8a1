/*
 * Holds one box-dimension charge line: a booking id, a transaction identifier, a dimension code
 * with its sizes and unit, a box count and the computed charge. Lombok generates the accessors,
 * builder and constructors, and instances sort by dimension code and then box count.
 */
package com.dortavik.zoom.billing.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Objects;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@ToString
@NoArgsConstructor
@Getter
@Setter
public class BoxDimensionChargeCalculationDTO implements Serializable, Comparable<BoxDimensionChargeCalculationDTO> {
  /**
   * The comparator orders {@link BoxDimensionChargeCalculationDTO} based on code and count in this order.
   * Remember that this is not consistent with equals.
   */
  private static final Comparator<BoxDimensionChargeCalculationDTO> comparator =
      Comparator
          .comparing(BoxDimensionChargeCalculationDTO::getBoxDimensionCode)
          .thenComparing(BoxDimensionChargeCalculationDTO::getNumberOfBoxes);

  private Long cnBookId;

  private String transactionIdentifier;

  private String boxDimensionCode;

  private BigDecimal length;

  private BigDecimal breadth;

  private BigDecimal height;

  private String unit;

  private Integer numberOfBoxes;

  private BigDecimal charge;

  @Override
  public int compareTo(final BoxDimensionChargeCalculationDTO that) {
    // Returns 0 at once for the same instance. Otherwise the comparator reads both getters, so a
    // null argument, code or count throws NullPointerException.
    return Objects.compare(this, that, comparator);
  }
}

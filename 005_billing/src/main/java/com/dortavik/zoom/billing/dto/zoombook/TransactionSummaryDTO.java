/*
 * Mutable totals for a transaction summary, all held as BigDecimal: opening and closing amounts,
 * credits, debits and pending; Lombok generates accessors, constructors, builder and toString.
 */
package com.dortavik.zoom.billing.dto.zoombook;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TransactionSummaryDTO {
  BigDecimal openingAmount;
  BigDecimal closingAmount;
  BigDecimal credits;
  BigDecimal debits;
  BigDecimal pending;
}

/*
 * Holds four BigDecimal passbook totals. The fields are package-private, so outside code reaches
 * them only through the Lombok accessors.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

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
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PassbookSummaryDTO {
  BigDecimal openingAmount;
  BigDecimal closingAmount;
  BigDecimal credits;
  BigDecimal debits;
}

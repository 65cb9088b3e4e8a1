/*
 * Holds one transaction's outcome as mutable fields: status text, opening and closing balances,
 * amount and two identifiers; Lombok generates accessors, both constructors, a builder and
 * toString.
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
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TransactionResponseDTO {

  private String transactionStatus;
  private BigDecimal openingBalance;
  private BigDecimal closingBalance;
  private BigDecimal amount;
  private String txnNo;
  private String clientRequestId;
}

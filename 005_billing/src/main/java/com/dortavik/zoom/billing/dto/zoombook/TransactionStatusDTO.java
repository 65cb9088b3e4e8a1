/*
 * Carries one transaction's status and descriptive details; Lombok supplies public accessors, both
 * constructors, a builder and toString.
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
public class TransactionStatusDTO {
  /**
   * With no access modifier these fields are package-private, so code outside this package reaches
   * them only through the generated getters and setters.
   */
  String transactionStatus;
  String clientRequestId;
  String txnNo;
  String requestReferenceType;
  String transactionType;
  BigDecimal amount;
  String transactionHeader;
  String transactionSubHeader;
  String remarks;
  String reference;
  Long createdAt;
}

/*
 * Holds one transaction record: the balances before and after it, its amount, identifiers, type,
 * two Long timestamps, header and sub-header classification, and remarks. Lombok generates
 * getters, setters, a builder, no-argument and all-argument constructors, and toString, so every
 * field is mutable and stays null unless set.
 */
package com.dortavik.zoom.common.dto.zoombook;

import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionHeader;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionSubHeader;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionType;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TransactionModelDTO {

  /**
   * BigDecimal keeps money values exact, avoiding the binary rounding a double would add.
   */
  private BigDecimal openingBalance;

  private BigDecimal closingBalance;

  private BigDecimal amount;

  private String txnNo;

  private String clientRequestId;

  private String reference;

  private ZoomBookTransactionType transactionType;

  private Long createdAt;

  private Long effectedAt;

  private ZoomBookTransactionHeader transactionHeader;

  private ZoomBookTransactionSubHeader transactionSubHeader;

  private String remarks;

}

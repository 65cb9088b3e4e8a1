/*
 * Describes one recorded transaction as plain values: the amount with its opening and closing
 * balances, the identifiers and reference, the type and header labels, and two Long timestamps.
 */
package com.dortavik.zoom.billing.dto.zoombook;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__({@ConstructorProperties({"openingBalance", "closingBalance", "amount", "txnNo", "remarks", "clientRequestId", "reference", "transactionType", "createdAt", "effectedAt", "transactionHeader", "transactionSubHeader"})}))
@ToString
public class TransactionModelDTO {
    private BigDecimal openingBalance;
    private BigDecimal closingBalance;
    private BigDecimal amount;
    private String txnNo;
    private String remarks;
    private String clientRequestId;
    private String reference;
    // Unlike TransactionRequestDTO, the type is held as a String here, so any text is accepted.
    private String transactionType;
    private Long createdAt;
    private Long effectedAt;
    private String transactionHeader;
    private String transactionSubHeader;
}

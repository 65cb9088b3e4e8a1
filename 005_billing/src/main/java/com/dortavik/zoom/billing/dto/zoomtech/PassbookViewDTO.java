/*
 * Represents one passbook row: the balances before and after, the amount, the transaction number
 * and type, timing, display headers and remarks, pickup details, and the nested consignment
 * headers.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class PassbookViewDTO {

    /**
     * Money fields use BigDecimal, so balances and amounts keep exact decimal values.
     */
    private BigDecimal        openingBalance;
    private BigDecimal        closingBalance;
    private BigDecimal        amount;
    private String            txnNo;
    private String            viewType;
    private String            reference;
    private String            transactionType;
    private Long              createdAt;
    private Long              effectedAt;
    private String            transactionHeader;
    private String            transactionSubHeader;
    private String            remarks;
    private Long              pickUpId;
    private BigDecimal        pickUpCharges;

    /**
     * Links the row to its consignment details. It stays null when the builder does not set it.
     */
    private PassbookConsignmentHeadersDTO headers;

}

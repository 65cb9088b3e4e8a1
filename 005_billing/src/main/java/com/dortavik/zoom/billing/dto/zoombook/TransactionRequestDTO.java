/*
 * Gathers the inputs for a transaction request on an orgCode, using enums for the transaction,
 * tenant and function types and BigDecimal for the amount.
 */
package com.dortavik.zoom.billing.dto.zoombook;

import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;
import com.dortavik.zoom.billing.enums.zoombook.TransactionType;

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
@AllArgsConstructor(onConstructor = @__({@ConstructorProperties({"transactionType", "clientRequestId", "tenantType", "functionType", "orgCode", "amount", "transactionHeader", "transactionSubHeader", "remarks", "notification", "effectedAt", "reference"})}))
@NoArgsConstructor
@ToString
public class TransactionRequestDTO {
    // As an enum, this only takes that type's constants, while TransactionModelDTO holds the same
    // concept as free text.
    private TransactionType transactionType;
    private String clientRequestId;
    private TenantType tenantType;
    private FunctionType functionType;
    private String orgCode;
    // BigDecimal keeps decimal amounts exact, for example 0.1 plus 0.2 gives 0.3, where double
    // would not.
    private BigDecimal amount;
    private String transactionHeader;
    private String transactionSubHeader;
    private String remarks;
    private String notification;
    private Long effectedAt;
    private String reference;
}

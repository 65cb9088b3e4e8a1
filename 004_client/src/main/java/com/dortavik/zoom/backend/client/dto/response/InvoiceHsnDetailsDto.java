/*
 * Holds one HSN code line of an invoice, with its description and amount, tied to the invoice by
 * id.
 */
package com.dortavik.zoom.backend.client.dto.response;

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
@NoArgsConstructor
@AllArgsConstructor
public class InvoiceHsnDetailsDto {

    private Long id;

    private String hsnCode;

    private String description;

    private BigDecimal amount=BigDecimal.ZERO;

    private Long invoiceId;

}

/*
 * Request data for an invoice event, built only through the all-argument constructor in declared
 * field order.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
public class InvoiceEventRequestDTO {
    private Long cnBookId;

    private String pan;

    private String paymentMode;

    private Boolean invalidateExistingInvoice;
}

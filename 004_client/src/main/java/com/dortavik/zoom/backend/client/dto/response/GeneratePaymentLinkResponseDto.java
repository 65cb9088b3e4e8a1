/*
 * Wraps a generated payment link returned to a caller.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
public class GeneratePaymentLinkResponseDto {
    /**
     * The getter and setter come from these field-level annotations, and the field itself has
     * package access.
     */
    @Getter @Setter
    String paymentLink;
}

/*
 * Carries one annexure row: two annexure codes, a book id and a string-to-string map of invoicing
 * fields; Lombok supplies accessors, both constructors and a builder.
 */
package com.dortavik.zoom.billing.dto;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AnnexureDataRowDTO {

    String annexureCode;

    String internalAnnexureCode;

    Long cnBookId;

    Map<String, String> invoicingFieldsInAnnexure;
}

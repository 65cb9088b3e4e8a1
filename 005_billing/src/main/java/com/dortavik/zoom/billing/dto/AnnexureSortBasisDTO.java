/*
 * Holds a nullable booking timestamp and a nullable delivery timestamp as a sort basis; Lombok
 * generates accessors, constructors and a builder.
 */
package com.dortavik.zoom.billing.dto;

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
public class AnnexureSortBasisDTO {

    Long bookingTimestamp;
    Long deliveryTimestamp;
}

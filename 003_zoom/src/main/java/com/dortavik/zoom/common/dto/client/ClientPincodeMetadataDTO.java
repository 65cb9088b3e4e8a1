/*
 * Carries minimum and maximum bounds for weight, volume per weight and invoice per weight, plus a
 * count, as nullable boxed fields built through Lombok's builder or either constructor.
 */
package com.dortavik.zoom.common.dto.client;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ClientPincodeMetadataDTO {

    @Getter
    @Setter
    private Double minWeight;

    @Getter
    @Setter
    private Double minVolumePerWeight;

    @Getter
    @Setter
    private Double minInvoicePerWeight;

    @Getter
    @Setter
    private Double maxWeight;

    @Getter
    @Setter
    private Double maxVolumePerWeight;

    @Getter
    @Setter
    private Double maxInvoicePerWeight;

    /**
     * A Long rather than a long, so an unset count stays null.
     */
    @Getter
    @Setter
    private Long count;
}

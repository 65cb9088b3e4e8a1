/*
 * Groups a booking id, a nested B2CSurchargeConfigDTO and the prior config id with retail and
 * actor details. It is assembled through Lombok's builder.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class B2CSurchargeRetagDto {

    private Long cnBookId;
    private B2CSurchargeConfigDTO b2CSurchargeConfigDTO;
    /**
     * Held as a String, while config ids elsewhere are Long, so callers convert between the two.
     */
    private String oldB2cSurchargeConfigId;
    private String retailType;
    private String retailCode;
    private String source;
    private String actionTakenBy;
    private Long actionTakenAt;
}

/*
 * Carries package dimensions, unit, box count, volume and per-box weight read from a response;
 * Lombok supplies accessors, builder and both constructors.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.dortavik.zoom.util.commons.enums.Unit;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ZoomVolumeDetailsDto {
    private BigDecimal length;
    private BigDecimal breadth;
    private BigDecimal height;
    private Unit unit;
    /**
     * Incoming JSON may name the box count either noOfBoxes or numberOfBoxes; both bind here.
     */
    @JsonAlias({"noOfBoxes", "numberOfBoxes"})
    private Integer numberOfBoxes;
    private BigDecimal volume;
    private BigDecimal weightPerBox;
}

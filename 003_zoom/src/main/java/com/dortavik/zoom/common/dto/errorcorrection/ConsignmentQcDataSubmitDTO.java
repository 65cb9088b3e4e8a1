/*
 * Request body carrying quality-check data for a consignment: cnote, weight, per-box volume
 * details, location code and an updateBilling flag; unknown JSON properties are ignored when
 * deserializing.
 */
package com.dortavik.zoom.common.dto.errorcorrection;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsignmentQcDataSubmitDTO {

    public static final String consignmentQcDataSubmitDTOKey = "consignmentQcDataSubmitDTO";
    @Getter
    @Setter
    @NotNull
    private String cnote;

    @Getter
    @Setter
    private BigDecimal weight;

    @Getter
    @Setter
    private List<QCVolumeDetailDTO> qcVolumeDetailDTOS;

    /**
     * As a primitive, updateBilling defaults to false when absent from input.
     */
    @Getter
    @Setter
    private boolean updateBilling;

    @Getter
    @Setter
    private String locationCode;
}

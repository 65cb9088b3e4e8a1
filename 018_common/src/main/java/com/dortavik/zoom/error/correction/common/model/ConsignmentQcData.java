/*
 * Holds one consignment QC result as a serializable Lombok data object: the cnote, charged weight
 * before and after QC, the deviance category and pre-QC metadata. Equality and toString also
 * include AbstractClientModel's fields.
 */
package com.dortavik.zoom.error.correction.common.model;

import com.dortavik.zoom.error.correction.client.enums.QcDevianceCategory;
import com.dortavik.zoom.error.correction.common.dto.ConsignmentQcMetadataDTO;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentQcData extends AbstractClientModel implements Serializable {
    private Long id;
    private String cnote;
    /**
     * The weights are BigDecimal, and Lombok's equals compares them with equals, so 1.0 and 1.00
     * count as different values.
     */
    private BigDecimal preQcChargedWeight;
    private BigDecimal postQcChargedWeight;
    private QcDevianceCategory qcDevianceCategory;
    private ConsignmentQcMetadataDTO preQcMetadata;
    private String referenceNo;
}

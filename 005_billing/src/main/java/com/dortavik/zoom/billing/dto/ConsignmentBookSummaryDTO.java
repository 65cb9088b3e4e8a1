package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class ConsignmentBookSummaryDTO {
    @JsonProperty
    private String status;
    private Long count;
    private BigDecimal revenue;

    /**
     * This replaces Lombok's String setter. It stores the enum's string form and throws on a null
     * status. JSON readers set the string form (e.g. "TOTAL") through the field instead.
     */
    @JsonIgnore
    public void setStatus(final CnBookStatus cnBookStatus) {
        this.status = cnBookStatus.getStr();
    }

    /**
     * Merges into this instance and leaves status unchanged. Both counts and revenues must be
     * non-null, or this throws.
     */
    public void add(final ConsignmentBookSummaryDTO consignmentBookSummaryDTO) {
        count = count + consignmentBookSummaryDTO.getCount();
        revenue = revenue.add(consignmentBookSummaryDTO.getRevenue());
    }
}

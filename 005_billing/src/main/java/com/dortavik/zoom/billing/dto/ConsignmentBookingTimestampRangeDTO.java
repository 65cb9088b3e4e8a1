/*
 * Holds a minimum and maximum timestamp as boxed Longs, so either bound can be null when it was
 * never set.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ConsignmentBookingTimestampRangeDTO {

    private Long minTimestamp;

    private Long maxTimestamp;

}

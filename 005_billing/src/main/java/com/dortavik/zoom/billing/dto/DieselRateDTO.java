/*
 * Carries a city, a diesel source and a Long date as a mutable bean that can be built by builder
 * or by either constructor.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.meta.constants.DieselSource;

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
@Setter
@Getter
public class DieselRateDTO {
    private String city;
    private DieselSource source;
    private Long date;
}

/*
 * Holds a base diesel rate with its timestamp and a billing diesel rate; Lombok generates
 * accessors, constructors and builder.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DieselRatesDTO {

    BigDecimal baseDieselRate;

    Long baseDieselRateTimestamp;

    BigDecimal billingDieselRate;
}

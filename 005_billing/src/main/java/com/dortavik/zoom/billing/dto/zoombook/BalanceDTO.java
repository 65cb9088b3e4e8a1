/*
 * Holds an orgCode's balance and pending amounts as BigDecimal, with a Long lastUpdatedAt, and can
 * be built with the builder or with either constructor.
 */
package com.dortavik.zoom.billing.dto.zoombook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;

@Builder
@Getter
@Setter
@AllArgsConstructor(onConstructor = @__({@ConstructorProperties({"orgCode", "balance", "pending", "lastUpdatedAt"})}))
@NoArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class BalanceDTO {
    private String orgCode;
    private BigDecimal balance;
    private BigDecimal pending;
    private Long lastUpdatedAt;
}

/*
 * Bundles a list of retail charge records with summed amount fields. Lombok generates the
 * accessors, both constructors and a builder, so the class only carries data and computes nothing
 * itself.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Setter
public class RetailChargesBulkDTO {

  private List<RetailChargesDTO> retailChargesDTOList;
  private BigDecimal tdsRoundOffAmountSum;
  private BigDecimal totalAmountWithoutTdsSum;
  private BigDecimal totalAmountSum;
  private BigDecimal totalRoundOffAmountSum;
}

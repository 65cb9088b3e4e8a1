/*
 * Gathers the branch, PC, market, consignor and client codes, cft, liability and category for a
 * retail rate request. validate() changes the object in place, so callers that depend on the
 * default retail type must call it before reading fields.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ConsignmentLiability;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Slf4j
public class RetailRateRequestDTO {

  private String fromBranchCode;
  private String toBranchCode;
  private String fromPcCode;
  private String toPcCode;
  private String zoomMicroMarketCode;
  private String zoomConsignorCode;
  private BigDecimal cft;
  private String clientCode;
  private ConsignmentLiability consignmentLiability;
  private String retailType;
  private String serviceCategory;

  // Defaults the retail type and drops the consignor code for non-normal retail requests.
  public void validate() {
    // isEmpty is true only for null or "", so a whitespace-only retail type is kept and then
    // treated as not normal.
    if (StringUtils.isEmpty(this.retailType)) {
      this.retailType = "NORMAL";
    }
    // The match is case-sensitive and runs after the default: null becomes NORMAL and keeps the
    // consignor code, but "normal" clears it.
    if (!"NORMAL".equals(this.retailType)) {
      log.info("Consignor code found ({}) in retail not normal cn creation. Removing it.",
          this.zoomConsignorCode);
      this.zoomConsignorCode = null;
    }
  }
}

/*
 * Adds one Long, cpd, to the fields inherited from RetailChargesDTO, and toString also prints the
 * superclass's output because callSuper is true.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class TatAndPricingDto extends RetailChargesDTO {
  private Long cpd;

  public TatAndPricingDto() {
  }

  public void setCpd(Long cpd) {
    this.cpd = cpd;
  }

  public Long getCpd() {
    return this.cpd;
  }
}

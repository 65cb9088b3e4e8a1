/*
 * Adds two nullable Boolean flags to the inherited consignment charge fields, with a constructor
 * that fills booking id, charge basis and both flags.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DaccDTO extends AbstractConsignmentChargeDTO {

  private Boolean daccApplicable;
  private Boolean daccDocAvailable;

  /**
   * Document availability comes before applicability here, the reverse of the field order, so
   * check argument order at call sites.
   */
  public DaccDTO(Long cnBookId, ChargeBasis chargeBasis, Boolean daccDocAvailable, Boolean daccApplicable) {
    this.setCnBookId(cnBookId);
    this.setChargeBasis(chargeBasis);
    this.daccDocAvailable = daccDocAvailable;
    this.daccApplicable = daccApplicable;
  }

  public DaccDTO() {
  }
}

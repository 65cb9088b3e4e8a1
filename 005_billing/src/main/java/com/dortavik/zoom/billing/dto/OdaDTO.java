/*
 * Carries ODA charge inputs for a consignment on top of the consignment-charge base fields. The
 * Lombok builder uses this class's all-args constructor, so it sets only these own fields;
 * inherited ones need setters afterwards.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.enums.ODACategory;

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
public class OdaDTO extends AbstractConsignmentChargeDTO {
  private String pickupPincode;

  private String deliveryPincode;

  /**
   * Holds exemptions as one String, not a collection.
   */
  private String exemptedPincodes;

  private String odaType;

  private ODACategory category;

  /**
   * Two enum values beside category, so one object can carry both an old and a new ODA type.
   */
  private ODACategory oldOdaType;

  private ODACategory newOdaType;

  private Integer chargeBucket;

  private BigDecimal slabFrom;

  private BigDecimal slabTo;
}

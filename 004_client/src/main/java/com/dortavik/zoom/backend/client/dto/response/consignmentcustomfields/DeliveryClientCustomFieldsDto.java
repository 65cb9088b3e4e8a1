/*
 * Holds the delivery client section: a name, a list of purchase orders and two optional flags, on
 * top of the base fields, which also count in equals and hashCode.
 */
package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields;

import java.util.ArrayList;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class DeliveryClientCustomFieldsDto extends ConsignmentCustomFieldsBaseDto {
  private String fcName;
  /**
   * Starts as an empty list, but the setter or the all-arguments constructor can replace it with
   * null; the getter returns this same list, so changes made through it alter the DTO.
   */
  private List<PurchaseOrderDto> purchaseOrderDTOs = new ArrayList<>();
  private Boolean customDataNotRequired;
  /**
   * Stays TRUE only until something assigns it; the all-arguments constructor and the setter
   * overwrite it, null included.
   */
  private Boolean isFcNameRequired = Boolean.TRUE;


  public String getFcName() {
    return this.fcName;
  }

  public List<PurchaseOrderDto> getPurchaseOrderDTOs() {
    return this.purchaseOrderDTOs;
  }

  public Boolean getCustomDataNotRequired() {
    return this.customDataNotRequired;
  }

  public Boolean getIsFcNameRequired() {
    return this.isFcNameRequired;
  }

  public void setFcName(String fcName) {
    this.fcName = fcName;
  }

  public void setPurchaseOrderDTOs(List<PurchaseOrderDto> purchaseOrderDTOs) {
    this.purchaseOrderDTOs = purchaseOrderDTOs;
  }

  public void setCustomDataNotRequired(Boolean customDataNotRequired) {
    this.customDataNotRequired = customDataNotRequired;
  }

  public void setIsFcNameRequired(Boolean isFcNameRequired) {
    this.isFcNameRequired = isFcNameRequired;
  }

}

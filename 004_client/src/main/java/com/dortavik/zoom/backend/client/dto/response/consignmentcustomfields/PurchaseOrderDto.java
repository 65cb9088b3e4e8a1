/*
 * Describes one purchase order by its identifier, unit count and expiry value, all nullable
 * wrappers. It defines no equals, so two orders compare by identity, not by content.
 */
package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@AllArgsConstructor
@NoArgsConstructor
public class PurchaseOrderDto {
  private String po;
  private Long units;
  private Long poExpiryTime;


  public String getPo() {
    return this.po;
  }

  public Long getUnits() {
    return this.units;
  }

  public Long getPoExpiryTime() {
    return this.poExpiryTime;
  }

  public void setPo(String po) {
    this.po = po;
  }

  public void setUnits(Long units) {
    this.units = units;
  }

  public void setPoExpiryTime(Long poExpiryTime) {
    this.poExpiryTime = poExpiryTime;
  }

}

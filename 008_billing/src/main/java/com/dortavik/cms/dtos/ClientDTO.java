package com.dortavik.cms.dtos;

import com.dortavik.cms.enums.GSTStatus;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A client of the contract service.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ClientDTO implements Serializable {

  private String code;
  private String name;
  private String legalEntityName;

  /**
   * A billing address of a client, with the GST and PAN details invoices and surcharges use.
   */
  @Getter
  @Setter
  @ToString
  @Builder
  @NoArgsConstructor
  @AllArgsConstructor
  public static class ClientAddressDTO implements Serializable {

    private String state;
    private String pan;
    private String gstin;
    private GSTStatus gstApplicable;
    private BigDecimal gstPercentage;
  }
}

/*
 * Carries consignor, consignee, origin and destination details as flat string fields, plus two
 * string-to-string maps, in one mutable bean.
 */
package com.dortavik.zoom.billing.dto;

import java.util.Map;
import lombok.Data;

@Data
public class RuleInputDto {
  private String id;
  private String consignorName;
  private String consignorAddress;
  private String consignorCity;
  private String consignorOu;
  private String consignorPincode;
  private String consignorState;
  private String consignorLocality;
  private String consigneeName;
  private String consigneeAddress;
  private String consigneeCity;
  private String consigneeOu;
  private String consigneePincode;
  private String consigneeState;
  private String consigneeLocality;
  private String originCity;
  private String originPincode;
  private String originState;
  private String destinationCity;
  private String destinationPincode;
  private String destinationState;
  private String addressTag;
  private String customerInvoiceNumber;
  /**
   * Nothing here initialises either map, so both start null until set.
   */
  private Map<String, String> customClientFieldMap;
  private Map<String, String> customPodFieldMap;
}

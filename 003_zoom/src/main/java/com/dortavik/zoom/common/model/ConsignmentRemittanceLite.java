/*
 * Flat, non-persisted view of one consignment in a remittance. It holds the consignment id and
 * cnote, status, client, consignor and consignee contacts, plain, agreed and TDS amounts, and the
 * organization and remittance ids.
 */
package com.dortavik.zoom.common.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ConsignmentRemittanceLite {

  private Long id;
  private String cnote;
  private String status;
  private String clientCode;
  private String clientName;
  private String consignorPhone;
  private String consignorName;
  private String consigneePhone;
  private String consigneeName;
  private Double amount;
  private Double agreedAmount;
  private Double tdsAmount;
  private String organization;
  private Long organizationId;
  private Long remittanceId;
  /**
   * Numeric time value; it stays null unless set.
   */
  private Long reconciledTime;
}

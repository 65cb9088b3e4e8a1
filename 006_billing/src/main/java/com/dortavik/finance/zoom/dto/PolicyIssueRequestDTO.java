/*
 * Message payload of a request to issue an insurance policy, carrying BaseMessage's fields as
 * well. Lombok generates the accessors, toString and both constructors. The all-args constructor
 * takes only this class's fields, in the order they are declared.
 */
package com.dortavik.finance.zoom.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A request to issue an insurance policy for a retail consignment.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class PolicyIssueRequestDTO extends BaseMessage {

  private String entity;
  private Integer sequence;
  private String clientCode;
  private String serviceType;
  private String retailType;
  private String cnoteType;
  private String contents;
  private Long totalBoxes;
  /**
   * A primitive double, so unlike the boxed fields it defaults to 0.0 and is never null.
   */
  private double value;
  private Boolean fragile;
  private Long createdAt;
  private String fromCity;
  private String toCity;
  private String consigneeName;
  private String consigneeAddress;
  private String customerCompanyName;
  private String customerAddress;
  private String customerCity;
  private String customerState;
  private String customerPincode;
  private String customerPhone;
  private String customerEmail;
}

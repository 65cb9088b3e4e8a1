/*
 * Pairs an id with GST rule applicability results for a billing address and a mailing address,
 * plus a mailing-address flag.
 */
package com.dortavik.zoom.billing.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RuleApplicabilityWrapper {

  private String id;
  /**
   * Package-private fields still get Lombok accessors and count in equals and hashCode.
   */
  GstRuleApplicabilityDto billingAddressResult;
  GstRuleApplicabilityDto mailingAddressResult;
  private boolean mailingAddressEnabled;
}

package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;

public interface PolicyIssueService {

  void newIssuePolicy(PolicyPayloadDTO policyPayloadDTO);

  void reIssuePolicy(final PolicyPayloadDTO policyPayloadDTO);

  /**
   * Nullify and unstale act on a policy number alone, not on a full payload.
   */
  void nullifyPolicy(String policyNumber);

  void handleUnstalePolicy(String policyNumber);

  void sendUpdatedPolicyEvents();

  void reIssuePolicyWithExistingDetails(String policyNumber);
}

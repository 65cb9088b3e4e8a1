/*
 * Declares policy operations: issuing and reissuing from a payload, reissuing from existing
 * details by cnote, nullifying and unstaling by cnote, and sending updated events.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;

public interface PolicyIssueService {

  void newIssuePolicy(PolicyPayloadDTO payloadDTO);

  void reIssuePolicy(final PolicyPayloadDTO payloadDTO);

  void nullifyPolicy(String cnote);

  void handleUnstalePolicy(String cnote);

  void sendUpdatedPolicyEvents();

  void reIssuePolicyWithExistingDetails(String cnote);
}

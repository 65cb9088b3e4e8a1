/*
 * Carries a client code, service type and set of rule codes; Jackson skips unknown JSON properties
 * when reading it.
 */
package com.dortavik.zoom.billing.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.cms.constants.ServiceType;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientRuleTriggerDto {

  private String clientCode;
  private ServiceType serviceType;
  /**
   * Being a Set, it holds each rule code at most once.
   */
  private Set<String> ruleCodes;
}

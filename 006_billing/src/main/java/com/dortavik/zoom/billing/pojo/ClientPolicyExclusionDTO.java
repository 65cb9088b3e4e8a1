package com.dortavik.zoom.billing.pojo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Cached answer of the invoicing service to whether a client is excluded from the insurance
 * policy, with the time (epoch millis) it was fetched.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ClientPolicyExclusionDTO implements Serializable {

  private Boolean value;

  private Long updatedAt;
}

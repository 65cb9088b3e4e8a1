package com.dortavik.cms.dtos;

import com.dortavik.cms.constants.BillingCycle;
import com.dortavik.cms.constants.ContractType;
import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.cms.constants.ServiceType;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;

/**
 * A client contract as the contract service returns it: its terms and its list of named
 * attributes, from which billing reads every charge setting.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ClientContractDTO implements Serializable {

  private String code;
  private ContractType type;
  private ServiceType serviceType;
  private ServiceCategory serviceCategory;
  private BillingCycle billingCycle;
  private Integer creditPeriod;
  private String serviceReference;
  private DateTime expiryTimestamp;
  private DateTime createdTimestamp;
  private DateTime updatedTimestamp;
  private String clientCode;
  private ClientDTO clientDTO;
  private List<ClientContractAttributeDTO> attributes;
}

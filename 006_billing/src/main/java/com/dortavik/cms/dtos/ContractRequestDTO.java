/*
 * The key for looking up a client contract, returned inside ContractResponseDTO next to the
 * contract found; @EqualsAndHashCode compares all seven fields, so two requests match, as map or
 * set keys, only when every field is equal.
 */
package com.dortavik.cms.dtos;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.enums.RetailType;
import com.dortavik.finance.zoom.enums.CNMovementType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * What identifies the contract a retail consignment is billed under.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ContractRequestDTO {

  private ServiceType serviceType;
  private String clientCode;
  private CNMovementType cnMovementType;
  private RetailType retailType;
  private String zoomMicroMarketCode;
  private String zoomConsignorCode;
  private Long bookingTimestampStartOfDay;
}

/*
 * Mutable data holder for transaction numbers, client request ids, organization and
 * tenant/function types, with Lombok generating its constructors, accessors, builder and toString.
 */
package com.dortavik.zoom.billing.dto.zoombook;

import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The builder needs this all-args constructor because the no-args constructor stops Lombok from
 * generating one itself.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
@ToString
public class TransactionStatusRequestDto {

  private String txnNos;
  private String clientRequestIds;
  private Long orgId;
  private String orgCode;
  private TenantType tenantType;
  private FunctionType functionType;
}

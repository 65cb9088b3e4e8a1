package com.dortavik.zoom.billing.entity.mysql.zoombook;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.zoombook.ClientRequestMappingStatus;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A transaction request sent to the zoombook (BF passbook) service: its client request id, the
 * organisation, function and tenant it is for, the reference (consignment) it concerns, the
 * amount and its status. A reconciling request points at the request it reconciled.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "zoombook_client_request_mapping")
public class ZoombookClientRequestMapping extends BaseAuditableEntity {

  @Column(name = "client_request_id", nullable = false)
  private String clientRequestId;

  @Column(name = "org_code")
  private String orgCode;

  @Column(name = "function_type")
  @Enumerated(EnumType.STRING)
  private FunctionType functionType;

  @Column(name = "tenant_type")
  @Enumerated(EnumType.STRING)
  private TenantType tenantType;

  @Column(name = "category")
  private String category;

  @Column(name = "amount")
  private BigDecimal amount;

  @Column(name = "reference")
  private String reference;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private ClientRequestMappingStatus status;

  @Column(name = "reconciled_against")
  private Long reconciledAgainst;
}

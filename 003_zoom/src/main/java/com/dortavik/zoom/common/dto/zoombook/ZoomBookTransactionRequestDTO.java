/*
 * Bundles the inputs for one transaction: type, tenant and function kinds, organisation, amount,
 * classification headers, remarks, notification text, effective time and reference. Lombok
 * supplies the same accessors, builder, constructors and toString, and Serializable lets instances
 * use Java serialization.
 */
package com.dortavik.zoom.common.dto.zoombook;

import com.dortavik.zoom.common.enums.zoombook.ZoomBookFunctionType;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTenantType;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionHeader;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionSubHeader;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionType;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ZoomBookTransactionRequestDTO implements Serializable {

  private ZoomBookTransactionType transactionType;

  private String clientRequestId;

  private ZoomBookTenantType tenantType;

  private ZoomBookFunctionType functionType;

  /**
   * Boxed Long, so it stays null when the builder or no-argument constructor leaves it unset.
   */
  private Long orgId;

  private BigDecimal amount;

  private ZoomBookTransactionHeader transactionHeader;

  private ZoomBookTransactionSubHeader transactionSubHeader;

  private String remarks;

  private String notification;

  private Long effectedAt;

  private String reference;

}

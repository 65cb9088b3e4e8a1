/*
 * Holds one passbook entry for a consignment as plain data. Lombok supplies accessors, toString, a
 * builder and both constructors, so an entry can be built field by field or all at once.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import java.math.BigDecimal;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PassbookConsignmentViewDTO {
  private String changeTypeDescription;
  private String changeTypeOldValue;
  private String changeTypeNewValue;

  private List<ConsignmentRemark> consignmentRemarks;

  private BigDecimal amount;

  private String transactionId;
  private String transactionType;

  private String transactionHeader;
  private String transactionSubHeader;

  /**
   * Boxed Long, so it stays null when the builder or the no-args constructor leaves it unset.
   */
  private Long createdAt;

  private String transactionRemarks;
}

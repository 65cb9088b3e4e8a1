/*
 * Records a change in total charge for one cnBookId as an old and new total, along with who made
 * the change, when, and from which source. The six-argument constructor fills in defaults for a
 * missing source, time or actor, and leaves id and the created and updated fields null.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.finance.context.UserContext;

import java.math.BigDecimal;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;

/**
 * Changelog Bean used internally to store attributes corresponding to change in
 * charges.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ChangeLogV2DTO {
  private Long id;

  private Long cnBookId;

  private BigDecimal oldTotalCharge;

  private BigDecimal newTotalCharge;

  private Long createdAt;

  private String createdBy;

  private Long updatedAt;

  private String updatedBy;

  private String source;

  private Long actionTakenAt;

  private String actionTakenBy;

  public ChangeLogV2DTO(
      final String source,
      final Long actionTakenAt,
      final String actionTakenBy,
      final BigDecimal oldTotalValue,
      final BigDecimal newTotalValue,
      final Long cnBookId) {
    // A null source is stored as "NA".
    this.source = Optional.ofNullable(source).orElse("NA");
    // A null time falls back to the current instant in epoch milliseconds.
    this.actionTakenAt = Optional.ofNullable(actionTakenAt).orElse(DateTime.now().getMillis());
    // A null actor falls back to the current UserContext email; orElse makes that call even when
    // actionTakenBy is given.
    this.actionTakenBy = Optional.ofNullable(actionTakenBy).orElse(
        UserContext.current().getEmail());
    this.oldTotalCharge = oldTotalValue;
    this.newTotalCharge = newTotalValue;
    this.cnBookId = cnBookId;
  }
}

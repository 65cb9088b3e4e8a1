/*
 * Maps the cashbook_deposit table as a JPA entity whose status is stored by enum name and is the
 * one field marked @UpdatesHistory. It also declares the CashbookDepositLite native-query mapping,
 * which builds CashbookDepositLite objects by calling their constructor with the listed columns.
 * Lombok generates the getters and setters used to read and fill each column.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.enums.CashbookDepositStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "cashbook_deposit")
@SqlResultSetMappings({
    // A native query used with this mapping must return columns aliased exactly as named here.
    // Values are passed by position, so this list must keep the same order and types as the
    // CashbookDepositLite constructor, with amount and agreedAmount as Double and numberOfCns as
    // Long.
    @SqlResultSetMapping(name = "CashbookDepositLite", classes = @ConstructorResult(targetClass = CashbookDepositLite.class,
        columns = {
            @ColumnResult(name = "id", type = Long.class),
            @ColumnResult(name = "depositedTime", type = Long.class),
            @ColumnResult(name = "numberOfCns", type = Long.class),
            @ColumnResult(name = "depositedBy", type = String.class),
            @ColumnResult(name = "depositedByPhone", type = String.class),
            @ColumnResult(name = "depositedById", type = Long.class),
            @ColumnResult(name = "depositedByLoc", type = Long.class),
            @ColumnResult(name = "collectionMode", type = String.class),
            @ColumnResult(name = "bank", type = String.class),
            @ColumnResult(name = "chequeNumber", type = String.class),
            @ColumnResult(name = "referenceNumber", type = String.class),
            @ColumnResult(name = "amount", type = Double.class),
            @ColumnResult(name = "agreedAmount", type = Double.class),
            @ColumnResult(name = "status", type = String.class),
            @ColumnResult(name = "reason", type = String.class),
            @ColumnResult(name = "attachmentUrl", type = String.class)

        }))
})
@Getter
@Setter
public class CashbookDeposit extends AbstractEntity implements Serializable {

  // Assigned by the database on insert, so it stays null until the entity is persisted.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  // Stored as the enum constant's name, so renaming a CashbookDepositStatus constant stops it
  // matching existing rows. nullable=false means a deposit needs a status before insert.
  @Column(name = "status", nullable = false)
  @UpdatesHistory
  @Enumerated(EnumType.STRING)
  private CashbookDepositStatus status;

  // Starts at 0 on a new instance, so an unset count is written as 0 rather than NULL.
  @Column(name = "total_cn")
  private Integer totalCn = 0;

  @Column(name = "amount")
  private Double amount;

  @Column(name = "created_location_id", nullable = false)
  private Long createdLocationId;

  @Column(name = "deposited_by_id", nullable = false)
  private Long depositedById;

  @Column(name = "bank_id")
  private Long bankId;

  @Column(name = "cheque_number")
  private String chequeNumber;

  @Column(name = "reference_number")
  private String referenceNumber;

  @Column(name = "reason")
  private String reason;

  @Column(name = "agreed_amount")
  private Double agreedAmount;

  // A primitive int with no initializer, so a new deposit holds 0 here until it is set.
  @Column(name = "is_active")
  private int isActive;

  @Column(name = "last_action_by_id")
  private Long lastActionById;
}

/*
 * Maps cashbook_remittance as a JPA entity whose mode is stored by enum name. It also declares the
 * CashbookRemittanceLite mapping, which turns native-query rows into CashbookRemittanceLite
 * objects through their constructor. Hibernate's @Where filter adds is_active=1 to entity loads
 * and queries, so inactive remittances stay out of sight through this entity.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.RemittanceType;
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

import org.hibernate.annotations.Where;

@Entity
@Where(clause = "is_active=1")
@Table(name = "cashbook_remittance")
@SqlResultSetMappings({
    // Column aliases must match the native query and stay in the same order and types as the
    // eleven constructor parameters of CashbookRemittanceLite. The @Where filter does not rewrite
    // native SQL, so any is_active filtering there depends on the query's own text.
    @SqlResultSetMapping(name = "CashbookRemittanceLite", classes = @ConstructorResult(targetClass = CashbookRemittanceLite.class,
        columns = {
            @ColumnResult(name = "id", type = Long.class),
            @ColumnResult(name = "remittanceTime", type = Long.class),
            @ColumnResult(name = "numberOfCns", type = Long.class),
            @ColumnResult(name = "remittedById", type = Long.class),
            @ColumnResult(name = "remittedByName", type = String.class),
            @ColumnResult(name = "remittedByPhone", type = String.class),
            @ColumnResult(name = "paymentMode", type = String.class),
            @ColumnResult(name = "amount", type = Double.class),
            @ColumnResult(name = "transactionNumber", type = String.class),
            @ColumnResult(name = "organization", type = String.class),
            @ColumnResult(name = "organizationId", type = Long.class)

        }))
})
@Getter
@Setter
public class CashbookRemittance extends AbstractEntity implements Serializable {

  // Fixes the serialized form's version so that it does not follow a compiler-computed default.
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "total_cn")
  private Integer totalCn = 0;

  @Column(name = "remittance_mode", nullable = false)
  @Enumerated(EnumType.STRING)
  private RemittanceType remittanceMode;

  @Column(name = "amount")
  private Double amount;

  @Column(name = "remitted_by_id")
  private Long remittedById;

  @Column(name = "remittance_date")
  private Long remittanceDate;

  @Column(name = "transaction_number")
  private String transactionNumber;

  // Starts at 1, so new remittances are active and pass the @Where filter. A row set to 0 drops
  // out of entity queries.
  @Column(name = "is_active")
  private int isActive = 1;

}

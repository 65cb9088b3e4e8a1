/*
 * JPA entity for a row of invoice_hsn_details, linking an invoice id to an HSN id with an amount
 * and an active flag. It inherits the base entity fields from AbstractEntity and is marked for
 * auditing into the same-named table. Lombok supplies its builder, constructors and accessors.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "invoice_hsn_details")
@Auditable(auditTableName = "invoice_hsn_details")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class InvoiceHsnDetails extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * The database identity column assigns the id on insert, so it stays null until the entity is
   * persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  @Column(name = "hsn_id")
  private Long hsnId;
  @Column(name = "invoice_id")
  private Long invoiceId;
  /**
   * An entity built through the builder without calling amount(...) starts at BigDecimal.ZERO
   * rather than null.
   */
  @Column(name = "amount")
  @Builder.Default
  private BigDecimal amount = BigDecimal.ZERO;
  @Column(name = "is_active")
  private Boolean isActive;
}

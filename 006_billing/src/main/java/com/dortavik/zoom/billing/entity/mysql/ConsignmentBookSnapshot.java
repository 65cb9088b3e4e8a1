/*
 * JPA entity for one row of consignment_book_snapshot, holding a copy of a consignment book with
 * its snapshot type and book id. Audit columns come from BaseAuditableEntity. Lombok generates the
 * accessors, the builder and both constructors.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.entity.mysql.converter.ConsignmentBookDTOConverter;
import com.dortavik.zoom.billing.enums.ConsignmentBookSnapshotType;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "consignment_book_snapshot")
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentBookSnapshot extends BaseAuditableEntity {

  @Column(name = "identifier")
  private String identifier;

  /**
   * Stored as the enum constant's name, so renaming a constant breaks reading rows written under
   * the old name.
   */
  @Column(name = "snapshot_type")
  @Enumerated(EnumType.STRING)
  private ConsignmentBookSnapshotType snapshotType;

  @Column(name = "cn_book_id")
  private Long cnBookId;

  /**
   * Kept in a single column, which ConsignmentBookDTOConverter fills from the DTO on write and
   * turns back into a DTO on read.
   */
  @Column(name = "snapshot")
  @Convert(converter = ConsignmentBookDTOConverter.class)
  private ConsignmentBookDTO snapshot;
}

/*
 * Maps a barcode and cNote pair to an oldBarcode as a JPA entity in table
 * replaced_barcode_mapping, inheriting create and delete fields from AbstractCreateDeleteEntity.
 * Lombok generates accessors, builder, constructors and toString; the audit annotation names the
 * entity's own table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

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
import lombok.ToString;

@Entity
@Table(name = "replaced_barcode_mapping")
@Auditable(auditTableName = "replaced_barcode_mapping")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ReplacedBarcodeMapping extends AbstractCreateDeleteEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database assigns this key on insert, so it stays null on a new instance until persisted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  @Column(name = "barcode")
  private String barcode;
  @Column(name = "cnote")
  private String cNote;
  @Column(name = "old_barcode")
  private String oldBarcode;
}

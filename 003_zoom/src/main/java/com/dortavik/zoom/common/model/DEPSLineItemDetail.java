/*
 * Maps one row of deps_line_item_detail: a named item with its value, count and invoice value. It
 * is linked by plain Long ids to a DEPS record and an inbound DEPS record rather than by JPA
 * associations, so loading a row fetches no related entity.
 */
package com.dortavik.zoom.common.model;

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
@Table(name = "deps_line_item_detail")
@Getter
@Setter
@NoArgsConstructor
@ToString
@AllArgsConstructor
@Builder
public class DEPSLineItemDetail extends AbstractCreateDeleteEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "deps_id")
  private Long depsId;

  @Column(name = "inbound_deps_record_id")
  private Long inboundDepsRecordId;

  @Column(name = "item_name")
  private String itemName;

  @Column(name = "item_value")
  private Double itemValue;

  /**
   * itemCount and the Double amounts are wrapper types, so a null column stays null, and unboxing
   * such a value into a primitive throws NullPointerException.
   */
  @Column(name = "item_count")
  private Integer itemCount;

  @Column(name = "invoice_value")
  private Double invoiceValue;

}

/*
 * Stores, as a JPA entity in retail_consignment_billing_metadata, the consignor, micro market,
 * branch and pc codes kept for one consignment. Lombok supplies accessors, builder and
 * constructors, and its toString includes the superclass fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "retail_consignment_billing_metadata")
@Getter
@Setter
@Builder
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class RetailConsignmentBillingMetadata extends AbstractEntity implements Serializable {

  /**
   * Identity generation leaves id null until the row is inserted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  @NotNull
  private Long consignmentId;

  @Column(name = "zoom_consignor_code")
  private String zoomConsignorCode;

  @Column(name = "zoom_micro_market_code")
  private String zoomMicroMarketCode;

  @Column(name = "from_branch_code")
  private String fromBranchCode;

  @Column(name = "from_pc_code")
  private String fromPcCode;

  @Column(name = "to_branch_code")
  private String toBranchCode;

  @Column(name = "to_pc_code")
  private String toPcCode;
}

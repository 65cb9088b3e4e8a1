package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AssetStatus;
import com.dortavik.zoom.common.enums.AssetType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One row per recorded state of an asset; assetId is a plain column, not a mapped relation.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "asset_history")
public class AssetHistory extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "asset_id")
  private Long assetId;

  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  private AssetType type;

  @Column(name = "barcode")
  private String barcode;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private AssetStatus status;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "trip_id")
  private Long tripId;
}

/*
 * JPA entity for trip_asset_deps_document, where each row ties one document URL and its
 * TripAssetDEPSDocumentType to a trip asset by id. Lombok generates the builder, both
 * constructors, toString and each field's getter and setter.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.TripAssetDEPSDocumentType;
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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@ToString
@Table(name = "trip_asset_deps_document")
public class TripAssetDEPSFiles extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 7918909795499532877L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  @Setter
  private Long id;

  /**
   * A plain id column rather than a mapped relationship, so no JPA cascade or join links these
   * rows to the TripAsset.
   */
  @Getter
  @Setter
  @Column(name = "trip_asset_id")
  private Long tripAssetId;

  /**
   * The field name depsDocumentType differs from the column trip_asset_document_type. The value is
   * stored by constant name.
   */
  @Getter
  @Setter
  @Column(name = "trip_asset_document_type")
  @Enumerated(EnumType.STRING)
  private TripAssetDEPSDocumentType depsDocumentType;

  @Getter
  @Setter
  @Column(name = "document_url")
  private String documentUrl;

}

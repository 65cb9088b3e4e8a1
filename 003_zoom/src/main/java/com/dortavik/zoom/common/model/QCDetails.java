/*
 * Maps one row of qc_details, recording a QC status, type and ticket for a consignment at a
 * location, together with cnote metadata captured before and after QC. Lombok supplies getters,
 * setters, a builder and both constructors.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.QcMetadataKeyJsonConverter;
import com.dortavik.zoom.common.enums.QcMetadataKey;
import com.dortavik.zoom.common.enums.QcType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Convert;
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

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "qc_details")
@Getter
@Setter
public class QCDetails extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  Long id;

  @Column(name = "consignment_id")
  Long consignmentId;

  @Column(name = "cnote")
  String cnote;

  @Column(name = "location_id")
  Long locationId;

  @Column(name = "status")
  String status;

  @Column(name = "ticket_id")
  private String ticketId;

  @Column(name = "qc_type")
  private QcType qcType;

  /**
   * Each metadata map is stored whole in one column through QcMetadataKeyJsonConverter, keyed by
   * QcMetadataKey.
   */
  @Convert(converter = QcMetadataKeyJsonConverter.class)
  @Column(name = "before_qc_cnote_metadata")
  private Map<QcMetadataKey, String> beforeQcCnoteMetadata;

  @Convert(converter = QcMetadataKeyJsonConverter.class)
  @Column(name = "after_qc_cnote_metadata")
  private Map<QcMetadataKey, String> afterQcCnoteMetadata;
}

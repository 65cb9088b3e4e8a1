/*
 * Stores one autofill recommendation per row, keyed by a consignment note string. The input and
 * output metadata are kept as opaque text blobs, and their format is not interpreted here.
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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * id : PK
 * cnote : consignment note the recommendation belongs to
 * <p>
 * inputMetadata : fields the recommendation is based on
 * outputMetadata : recommended consignment attributes
 */
@Entity
@Table(name = "consignment_autofill_recommendation")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentAutofillRecommendation extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database generates the key during the insert, so builder-made instances have a null id
   * until they are persisted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "cnote")
  private String cnote;

  /**
   * The columnDefinition is used only when the schema is generated; MEDIUMTEXT is a MySQL type, so
   * the generated DDL ties both metadata columns to that dialect.
   */
  @Column(name = "input_metadata", columnDefinition = "MEDIUMTEXT")
  private String inputMetadata;

  @Column(name = "output_metadata", columnDefinition = "MEDIUMTEXT")
  private String outputMetadata;

}

/*
 * Maps volume_details: a consignment's volume with its Unit; length, breadth and height; the
 * number of boxes; and a read-only list of VolumeDetailsMetadata rows.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "volume_details")
public class VolumeDetails extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Null until the database assigns it on insert, so a new VolumeDetails must be saved before its
   * metadata rows can carry its id in their volumeDetailsId.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "volume")
  private Double volume;

  /**
   * Stored as the Unit constant's name, so renaming a Unit constant breaks reading existing rows.
   */
  @Column(name = "unit")
  @Enumerated(EnumType.STRING)
  private Unit unit;

  @Column(name = "breadth")
  private Double breadth;

  /**
   * Read-only: each row keeps its own volumeDetailsId column, which is what saving it writes.
   */
  @OneToMany
  @JoinColumn(name = "volume_details_id", insertable = false, updatable = false)
  private List<VolumeDetailsMetadata> volumeDetailsMetadata;

  /**
   * A plain consignment id; JPA neither joins nor checks it.
   */
  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "length")
  private Double length;

  /**
   * An Integer, so a NULL count reads as null rather than zero.
   */
  @Column(name = "number_of_boxes")
  private Integer numberOfBoxes;

  @Column(name = "height")
  private Double height;
}

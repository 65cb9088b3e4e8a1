/*
 * Records a consignment's completion as a row in completion_details, holding the consignment id,
 * its cnote string, a location id and a status alongside whatever AbstractEntity maps. Lombok
 * supplies the accessors and both constructors, and there is no builder.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "completion_details")
public class CompletionDetails extends AbstractEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "cnote")
  private String cnote;

  @Column(name = "location_id")
  private Long locationId;

  /**
   * The enum constant's name is stored as text, so renaming a ConsignmentStatus constant makes
   * existing rows fail to load, while reordering the constants is harmless.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private ConsignmentStatus status;
}

/*
 * JPA entity for the box_history table, where each row stores a box id with its barcode,
 * consignment id, status and a location given both as text and as an id. Only the Lombok
 * no-argument constructor exists, so rows are filled through setters.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BoxStatus;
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

@Getter
@Setter
@Entity
@Table(name = "box_history")
@NoArgsConstructor
public class BoxHistory extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "box_id")
  private Long boxId;

  @Column(name = "bar_code")
  private String barCode;

  @Column(name = "location")
  private String location;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Stored by constant name, as in Box, so BoxStatus names must stay stable for old rows to load.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private BoxStatus status;

  @Column(name = "location_id")
  private Long locationId;
}

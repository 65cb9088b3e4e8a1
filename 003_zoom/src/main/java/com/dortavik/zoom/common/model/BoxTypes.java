/*
 * Describes a box type by its length, breadth, height, volume and weight, plus an active flag;
 * this mapping fixes no units.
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

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "box_types")
public class BoxTypes extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Its own column: nothing here computes it from length × breadth × height, so changing a
   * dimension leaves volume as it was.
   */
  @Column(name = "volume")
  private Double volume;

  @Column(name = "breadth")
  private Double breadth;

  @Column(name = "length")
  private Double length;

  @Column(name = "weight")
  private Double weight;

  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name = "height")
  private Double height;
}

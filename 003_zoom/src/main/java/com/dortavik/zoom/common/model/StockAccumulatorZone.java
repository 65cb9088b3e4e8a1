/*
 * JPA entity that links one StockAccumulator to one Zone, with two nullable Boolean flags for the
 * pickup and drop support of that pairing.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * toString leaves out stockAccumulator, so printing a zone does not also print the owning
 * accumulator, whose zones list holds these rows.
 */
@Entity
@Table(name = "stockaccumulator_zone")
@Getter
@Setter
@ToString(exclude = "stockAccumulator")
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class StockAccumulatorZone extends AbstractEntity implements Serializable {

  @Getter
  private static final long serialVersionUID = 1L;

  /**
   * Assigned by the database identity column on insert, so it is null until the entity is
   * persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  @Setter
  private Long id;

  @ManyToOne
  @JoinColumn(name = "stockaccumulator_id")
  @Getter
  @Setter
  private StockAccumulator stockAccumulator;

  @Column(name = "pickup_suppport")
  @Getter
  @Setter
  private Boolean pickupSuppport;

  @Column(name = "drop_suppport")
  @Getter
  @Setter
  private Boolean dropSuppport;

  @ManyToOne
  @JoinColumn(name = "zone_id")
  @Getter
  @Setter
  private Zone zone;

}

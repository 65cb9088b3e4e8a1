/*
 * Maps the vehicle_type table: a type name; length, breadth and height; maximum weight and volume;
 * a conversion factor; an active flag; and four handling times.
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

import org.hibernate.annotations.Type;
import org.joda.time.LocalTime;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "vehicle_type")
public class VehicleType extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * The dimensions are plain Doubles, and this table stores no unit for them.
   */
  @Column(name = "breadth")
  private Double breadth;

  @Column(name = "loading_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime loadingTime;

  @Column(name = "length")
  private Double length;

  @Column(name = "max_weight")
  private Double maxWeight;

  @Column(name = "type")
  private String type;

  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name = "max_volume")
  private Double maxVolume;

  @Column(name = "conversion_factor_from32_ft")
  private Double conversionFactorFrom32Ft;

  /**
   * A LocalTime holds only times of day below 24 hours, so a handling time of a day or more cannot
   * be held here.
   */
  @Column(name = "unloading_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime unloadingTime;

  @Column(name = "touching_location_unloading_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime touchingLocationUnloadingTime;

  @Column(name = "touching_location_loading_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime touchingLocationLoadingTime;

  @Column(name = "height")
  private Double height;
}

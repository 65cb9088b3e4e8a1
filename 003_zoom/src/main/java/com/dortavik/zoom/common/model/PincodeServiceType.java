/*
 * Maps a row of pincode_service_type, naming a service type that carries an extra charge factor
 * and a number of extra estimated delivery days.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "pincode_service_type")
@Getter
@Setter
public class PincodeServiceType extends AbstractEntity {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Both extras start at zero on a newly built object, so a row saved without setting them stores
   * 0 rather than null.
   */
  @Column(name = "extra_charge_factor")
  private Double extraChargeFactor = 0d;

  @Column(name = "extra_edd_in_days")
  private Integer extraEDDInDays = 0;

  @Column(name = "type")
  private String type;

}

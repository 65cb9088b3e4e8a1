/*
 * JPA entity for eta_change_record that holds one ETA change on a consignment. Each record has the
 * old and new ETA, a reason id, and a snapshot of the consignment's id, location and status that
 * setCnDetails copies in. Lombok supplies accessors, both constructors and a toString that
 * includes the parent's fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "eta_change_record")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString(callSuper = true)
public class EtaChangeRecord extends AbstractEntity {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "consignment_status")
  @Enumerated(EnumType.STRING)
  private ConsignmentStatus consignmentStatus;

  @Column(name = "reason_id")
  private Long reasonId;

  /**
   * Both ETA columns go through the same JodaDateTimeAsMillis Hibernate user type, so a change to
   * one column's type must also be made on the other.
   */
  @Column(name = "old_eta")
  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime oldEta;

  @Column(name = "new_eta")
  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime newEta;

  /**
   * Copies the consignment's id, location and status as they are at call time, so later changes to
   * the Consignment do not reach this record. A null argument throws NullPointerException.
   */
  public void setCnDetails(Consignment consignment) {
    this.consignmentId = consignment.getId();
    this.locationId = consignment.getLocationId();
    this.consignmentStatus = consignment.getStatus();
  }

}

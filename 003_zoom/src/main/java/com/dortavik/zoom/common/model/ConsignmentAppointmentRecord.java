/*
 * Maps one row of the consignment_appointment table to an entity that stores an appointment entry
 * for a consignment. It holds the consignment id, an appointment id string, an active flag, the
 * appointment time, a status and delivery type and client enums. It is marked @Auditable with the
 * same table name. Lombok generates the accessors, the builder and the constructors, so the class
 * has no hand-written logic.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ConsignmentAppointmentStatus;
import com.dortavik.zoom.common.enums.DeliveryClient;
import com.dortavik.zoom.common.enums.DeliveryType;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "consignment_appointment")
@Auditable(auditTableName = "consignment_appointment")
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ConsignmentAppointmentRecord extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * With IDENTITY the database assigns the key during the insert, so id is null on a built but
   * unsaved record.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "appointment_id")
  private String appointmentId;

  @Column(name = "is_active")
  private Boolean isActive;

  /**
   * Unlike the other fields this one is protected, and it is read and written through the named
   * Hibernate user type rather than the default timestamp mapping.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "appointment_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime appointmentTime;

  /**
   * EnumType.STRING stores the constant's name, so renaming an enum constant leaves existing rows
   * that no longer map to any value.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private ConsignmentAppointmentStatus status;

  @Column(name = "delivery_type")
  @Enumerated(EnumType.STRING)
  private DeliveryType deliveryType;

  @Column(name = "delivery_client")
  @Enumerated(EnumType.STRING)
  private DeliveryClient deliveryClient;

}

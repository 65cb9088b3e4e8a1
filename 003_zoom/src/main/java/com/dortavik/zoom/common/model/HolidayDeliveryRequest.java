/*
 * JPA entity mapped to the holiday_delivery_request table, recording a delivery-date request
 * against a consignment with its status, an optional rejection reason, the requested date and a
 * WhatsApp notification flag. Lombok generates the accessors, the builder and both constructors,
 * and the class is marked @Auditable with the same table name.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.HolidayDeliveryRequestStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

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
@Table(name = "holiday_delivery_request")
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Auditable(auditTableName = "holiday_delivery_request")
public class HolidayDeliveryRequest extends AbstractVersionedEntity {

  private static final long serialVersionUID = 1L;

  /**
   * Null until the row is inserted, because under the IDENTITY strategy the database assigns the
   * value.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Stored as the enum constant's name, so renaming a constant stops existing rows from loading.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private HolidayDeliveryRequestStatus status;

  @Column(name = "rejection_reason")
  @Builder.Default
  private String rejectionReason = null;

  /**
   * Persisted through the named custom Hibernate user type rather than as a plain timestamp
   * column.
   */
  @Column(name = "requested_delivery_date")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime requestedDeliveryDate;

  @Column(name = "whatsapp_notification_to_be_sent")
  private Boolean isWhatsAppNotificationToBeSent;
}

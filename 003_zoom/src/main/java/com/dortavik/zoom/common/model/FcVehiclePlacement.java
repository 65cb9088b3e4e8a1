/*
 * JPA entity for fc_vehicle_placement. For a DRS and a delivery address, it records a
 * UserActionStatus, an optional token number with the time it was generated, a rejection reason
 * and the set of consignment ids covered. Lombok generates a builder, both constructors, accessors
 * and toString.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.LongSetJsonConverter;
import com.dortavik.zoom.common.enums.UserActionStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/** Stores the details regarding token allocation */
@Builder
@Entity
@Table(name = "fc_vehicle_placement")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class FcVehiclePlacement extends AbstractEntity {

  public static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Lombok's NonNull makes the builder, the all-args constructor and the setters throw
   * NullPointerException for a null drsId, deliveryAddressId or status. The no-args constructor
   * used by JPA leaves these fields null.
   */
  @Column(name = "drs_id")
  @NonNull
  private Long drsId;

  @Column(name = "delivery_address_id")
  @NonNull
  private Long deliveryAddressId;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  @NonNull
  private UserActionStatus status;

  /**
   * Has no NonNull check, so a placement can exist before any token is assigned.
   */
  @Column(name = "token_number")
  private String tokenNumber;

  @Column(name = "token_generated_at")
  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime tokenGeneratedAt;

  @Column(name = "rejection_reason")
  private String rejectionReason;

  /**
   * Kept in a single column and converted by LongSetJsonConverter, instead of being stored in a
   * separate collection table.
   */
  @Column(name = "consignment_ids")
  @Convert(converter = LongSetJsonConverter.class)
  private Set<Long> consignmentIds;
}

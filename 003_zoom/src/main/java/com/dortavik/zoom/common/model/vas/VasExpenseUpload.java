/*
 * Maps each row of the vas_expense_upload table to one object through JPA, with Lombok generating
 * the accessors, builder, both constructors and toString. Charge type, charge basis, entity type
 * and entity id are the required fields. Lombok's null checks reject null for them in the setters,
 * the builder and the all-args constructor, but the no-args constructor that JPA uses leaves them
 * unset. The other columns (amounts, counts, vehicle details, URLs and remarks) carry no null
 * check here.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.converter.LongSetJsonConverter;
import com.dortavik.zoom.common.enums.vas.ActivityType;
import com.dortavik.zoom.common.enums.vas.ChargeBasis;
import com.dortavik.zoom.common.enums.vas.ChargeLocationType;
import com.dortavik.zoom.common.enums.vas.EntityType;
import com.dortavik.zoom.common.enums.vas.VasChargeType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.math.BigDecimal;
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
import javax.persistence.TemporalType;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "vas_expense_upload")
public class VasExpenseUpload extends AbstractEntity {

  private static final long serialVersionUID = 1L;

  /**
   * The database assigns the id on insert, so it stays null on a new instance until the entity is
   * persisted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  Long id;

  /**
   * The Hibernate user type named here, not JPA's default temporal handling, decides how this Joda
   * DateTime is read from and written to the column.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "receipt_date")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  DateTime receiptDate;

  @Column(name = "created_at_ou_id")
  Long createdAtOuId;

  /**
   * The enum is stored as the constant's name, so renaming a constant breaks reading rows already
   * saved, while reordering constants does not.
   */
  @Column(name = "charge_type")
  @Enumerated(EnumType.STRING)
  @NonNull
  VasChargeType chargeType;

  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  @NonNull
  ChargeBasis chargeBasis;

  @Column(name = "entity_type")
  @Enumerated(EnumType.STRING)
  @NonNull
  EntityType entityType;

  @Column(name = "entity_id")
  @NonNull
  Long entityId;

  @Column(name = "activity_type")
  @Enumerated(EnumType.STRING)
  ActivityType activityType;

  @Column(name = "charge_location_type")
  @Enumerated(EnumType.STRING)
  ChargeLocationType chargeLocationType;

  /**
   * The converter writes the whole set into this one column, so the ids cannot be joined or
   * filtered element by element as a mapped collection.
   */
  @Column(name = "charge_location_ids")
  @Convert(converter = LongSetJsonConverter.class)
  Set<Long> chargeLocationIds;

  @Column(name = "charged_amount")
  BigDecimal chargedAmount;

  @Column(name = "total_amount")
  BigDecimal totalAmount;

  @Column(name = "cnote_count")
  Long cnoteCount;

  @Column(name = "vehicle_number")
  String vehicleNumber;

  @Column(name = "vehicle_type")
  String vehicleType;

  @Column(name = "receipt_url")
  String receiptURL;

  @Column(name = "email_evidence_url")
  String emailEvidenceUrl;

  @Column(name = "remarks")
  String remarks;
}

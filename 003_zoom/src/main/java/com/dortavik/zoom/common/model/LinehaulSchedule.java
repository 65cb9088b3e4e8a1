/*
 * Maps one row of the linehaul_schedule table to an auditable JPA entity holding a route, vehicle
 * type, two times of day, a frequency, feeder vendor data, days of week, cost and flags. There is
 * no builder, so the initializers for isActive, sourceType and isAir apply to every instance
 * created with new, including those the provider creates before it loads column values. Its
 * toString output also includes the superclass fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.LinehaulTripSourceType;
import com.dortavik.zoom.common.enums.ScheduleFrequencyType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.math.BigDecimal;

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

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;

@Entity
@Table(name = "linehaul_schedule")
@Getter
@Setter
@ToString(callSuper = true)
@Auditable(auditTableName = "linehaul_schedule")
public class LinehaulSchedule extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "route_id")
  private Long routeId;

  @Column(name = "vehicle_type")
  private String vehicleType;

  @Column(name = "placement_time")
  @Temporal(javax.persistence.TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime placementTime;

  @Column(name = "dispatch_time")
  @Temporal(javax.persistence.TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime dispatchTime;

  @Column(name = "frequency_type")
  @Enumerated(EnumType.STRING)
  private ScheduleFrequencyType frequencyType;

  @Column(name = "prime_schedule_id")
  private Long primeScheduleId;

  /**
   * A primitive int that defaults to 1 and can never be null in Java, so a NULL in this column
   * cannot be loaded into it.
   */
  @Column(name = "is_active")
  private int isActive = 1;

  @Column(nullable = true, name = "deleted_at")
  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime deletedAt;

  @Column(name = "deleted_by_id")
  private Long deletedById;

  /**
   * The field name sourceType differs from its column, generation_source_type, and queries and the
   * metamodel use the field name. The value is stored as the enum constant's name, so renaming a
   * constant leaves existing rows unreadable.
   */
  @Column(name = "generation_source_type")
  @Enumerated(EnumType.STRING)
  private LinehaulTripSourceType sourceType = LinehaulTripSourceType.MARKET_SCHEDULED;

  @Column(name = "feeder_vendor_id")
  private Long feederVendorId;

  @Column(name = "feeder_vendor_code")
  private String feederVendorCode;

  @Column(name = "days_of_week")
  private String daysOfWeek;

  @Column(name = "cost")
  private BigDecimal cost;

  @Column(name = "is_air")
  private Boolean isAir = Boolean.FALSE;
}

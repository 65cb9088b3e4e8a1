/*
 * JPA entity for the holiday_v2 table, holding a named holiday with a location type and name,
 * start and end dates, an active flag, a holiday type and an optional sectionalTatId. Lombok
 * generates the accessors, a builder and the constructors. The fields marked @NonNull get null
 * checks in the setters and in the all-args constructor that the builder calls, but not in the
 * no-args constructor.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.HolidayLocationType;
import com.dortavik.zoom.common.enums.HolidayType;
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
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "holiday_v2")
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class HolidayV2 extends AbstractEntity {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Both enums in this entity are stored by constant name, so renaming a constant breaks existing
   * rows.
   */
  @Column(name = "location_type")
  @Enumerated(EnumType.STRING)
  private HolidayLocationType locationType;

  @Column(name = "location_name")
  private String locationName;

  @Column(name = "holiday_name")
  @NonNull
  private String holidayName;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "holiday_start_date")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @NonNull
  private DateTime holidayStartDate;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "holiday_end_date")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  @NonNull
  private DateTime holidayEndDate;

  /**
   * The builder uses TRUE when isActive is not set, and setting it to null throws
   * NullPointerException.
   */
  @Column(name = "is_active")
  @NonNull
  @Builder.Default
  private Boolean isActive = Boolean.TRUE;

  @Column(name = "holiday_type")
  @Enumerated(EnumType.STRING)
  @NonNull
  private HolidayType holidayType;

  @Column(name = "sectional_tat_id")
  private Long sectionalTatId;
}

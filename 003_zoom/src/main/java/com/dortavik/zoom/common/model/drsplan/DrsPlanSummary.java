/*
 * JPA entity for the drs_plan_summary table. Each row links a consignment id to a plan id and
 * records the consignment's weight, appointment time, delivery pincode and auto-planning flags.
 * The plan is referenced only through the raw drsPlanId column, with no JPA association. Loading
 * the owning DrsPlan therefore needs a separate lookup by that id.
 */
package com.dortavik.zoom.common.model.drsplan;

import com.dortavik.zoom.common.enums.DrsAutoPlanReason;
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
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "drs_plan_summary")
@Getter
@Setter
public class DrsPlanSummary extends AbstractEntity {

  public static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "drs_plan_id")
  private Long drsPlanId;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "consignment_weight")
  private Double consignmentWeight;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "appointment_delivery_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime appointmentDeliveryTime;

  @Column(name = "delivery_pincode")
  private String deliveryPincode;

  /**
   * Boxed Booleans allow null as a third state. For these fields Lombok keeps the is prefix,
   * generating getIsAutoPlanEligible and setIsAutoPlanEligible.
   */
  @Column(name = "is_autoplan_eligible")
  private Boolean isAutoPlanEligible;

  @Column(name = "is_autoplanned")
  private Boolean isAutoPlanned;

  /**
   * Saved as the DrsAutoPlanReason constant name, so a constant cannot be renamed without updating
   * the stored rows.
   */
  @Column(name = "autoplan_reason")
  @Enumerated(EnumType.STRING)
  private DrsAutoPlanReason autoPlanReason;

  @Column(name = "is_manually_unplanned")
  private Boolean isManuallyUnplanned;

  @Column(name = "unplan_reason_id")
  private Long unplanReasonId;
}

/*
 * Static JPA metamodel for DrsPlanSummary, used to build typed Criteria queries on its fields. The
 * provider fills each static attribute when the persistence unit starts, so the attributes are
 * null before then. Attributes inherited from AbstractEntity come through AbstractEntity_.
 */
package com.dortavik.zoom.common.model.drsplan;

import com.dortavik.zoom.common.enums.DrsAutoPlanReason;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(DrsPlanSummary.class)
public abstract class DrsPlanSummary_ extends AbstractEntity_ {

  /**
   * Attribute names follow the entity's Java field names, not its column names, so queries use
   * isAutoPlanEligible rather than is_autoplan_eligible.
   */
  public static volatile SingularAttribute<DrsPlanSummary, Double> consignmentWeight;
  public static volatile SingularAttribute<DrsPlanSummary, Boolean> isAutoPlanned;
  public static volatile SingularAttribute<DrsPlanSummary, Boolean> isManuallyUnplanned;
  public static volatile SingularAttribute<DrsPlanSummary, Boolean> isAutoPlanEligible;
  public static volatile SingularAttribute<DrsPlanSummary, DrsAutoPlanReason> autoPlanReason;
  public static volatile SingularAttribute<DrsPlanSummary, DateTime> appointmentDeliveryTime;
  public static volatile SingularAttribute<DrsPlanSummary, Long> drsPlanId;
  public static volatile SingularAttribute<DrsPlanSummary, Long> consignmentId;
  public static volatile SingularAttribute<DrsPlanSummary, Long> id;
  public static volatile SingularAttribute<DrsPlanSummary, Long> unplanReasonId;
  public static volatile SingularAttribute<DrsPlanSummary, String> deliveryPincode;
}

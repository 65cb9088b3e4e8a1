/*
 * JPA static metamodel for VasExpenseUpload, giving Criteria queries a typed handle on each mapped
 * field. The JPA provider sets these static fields when the persistence unit starts. Each
 * constant's name and type must match the entity field it describes, or the provider cannot bind
 * it and it stays null.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.enums.vas.ActivityType;
import com.dortavik.zoom.common.enums.vas.ChargeBasis;
import com.dortavik.zoom.common.enums.vas.ChargeLocationType;
import com.dortavik.zoom.common.enums.vas.EntityType;
import com.dortavik.zoom.common.enums.vas.VasChargeType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;
import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(VasExpenseUpload.class)
public abstract class VasExpenseUpload_ extends AbstractEntity_ {

  public static volatile SingularAttribute<VasExpenseUpload, ChargeLocationType>
      chargeLocationType;
  public static volatile SingularAttribute<VasExpenseUpload, EntityType> entityType;
  public static volatile SingularAttribute<VasExpenseUpload, DateTime> receiptDate;
  public static volatile SingularAttribute<VasExpenseUpload, VasChargeType> chargeType;
  /**
   * Because the type is BigDecimal, a query can use this handle with numeric functions such as
   * cb.sum(root.get(chargedAmount)) to total the charged amounts.
   */
  public static volatile SingularAttribute<VasExpenseUpload, BigDecimal> chargedAmount;
  public static volatile SingularAttribute<VasExpenseUpload, Long> entityId;
  public static volatile SingularAttribute<VasExpenseUpload, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<VasExpenseUpload, Long> createdAtOuId;
  public static volatile SingularAttribute<VasExpenseUpload, BigDecimal> totalAmount;
  /**
   * Declared as a singular attribute, since the entity's Set<Long> field is a converted column.
   */
  public static volatile SingularAttribute<VasExpenseUpload, Set<Long>> chargeLocationIds;
  public static volatile SingularAttribute<VasExpenseUpload, String> vehicleNumber;
  /**
   * The id is declared here because the entity itself declares it; AbstractEntity_ covers only
   * what the superclass maps.
   */
  public static volatile SingularAttribute<VasExpenseUpload, Long> id;
  public static volatile SingularAttribute<VasExpenseUpload, Long> cnoteCount;
  public static volatile SingularAttribute<VasExpenseUpload, ActivityType> activityType;
  /**
   * The name keeps the entity's exact spelling, receiptURL. Renaming one of the two without the
   * other leaves this handle unbound.
   */
  public static volatile SingularAttribute<VasExpenseUpload, String> receiptURL;
  public static volatile SingularAttribute<VasExpenseUpload, String> vehicleType;
  public static volatile SingularAttribute<VasExpenseUpload, String> remarks;
  public static volatile SingularAttribute<VasExpenseUpload, String> emailEvidenceUrl;
}

/*
 * Static JPA metamodel for BusinessPartner: the persistence provider assigns each static field at
 * startup, and Criteria queries use these fields to name entity attributes with checked types
 * instead of strings. Attributes declared on the superclass metamodel are reached through
 * AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AvailabilityStatus;
import com.dortavik.zoom.common.enums.BusinessPartnerType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.TacticalCreditStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BusinessPartner.class)
public abstract class BusinessPartner_ extends AbstractEntity_ {
  /**
   * Each field's name and type argument have to match the entity attribute of that name, because
   * the provider pairs metamodel fields with attributes by name.
   */
  public static volatile SingularAttribute<BusinessPartner, String> legalName;
  public static volatile SingularAttribute<BusinessPartner, Integer> negativeTacticalCreditAllowedOverdueDays;
  /**
   * Typed BigDecimal, so Criteria comparisons on this path take BigDecimal operands.
   */
  public static volatile SingularAttribute<BusinessPartner, BigDecimal> tacticalCreditMinimumBalance;
  public static volatile SingularAttribute<BusinessPartner, String> code;
  public static volatile SingularAttribute<BusinessPartner, String> name;
  public static volatile SingularAttribute<BusinessPartner, Long> profitabilityIndex;
  public static volatile SingularAttribute<BusinessPartner, Long> id;
  public static volatile SingularAttribute<BusinessPartner, AvailabilityStatus> availabilityStatus;
  public static volatile SingularAttribute<BusinessPartner, BusinessPartnerType> type;
  public static volatile SingularAttribute<BusinessPartner, OperationalStatus> status;
  public static volatile SingularAttribute<BusinessPartner, TacticalCreditStatus> tacticalCreditStatus;
}

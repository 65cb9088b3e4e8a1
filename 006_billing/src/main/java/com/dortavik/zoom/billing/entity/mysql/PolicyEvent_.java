/*
 * Provides typed Criteria API references to PolicyEvent's persistent attributes, with the audited
 * attributes inherited from BaseAuditableEntity_; the persistence provider assigns each static
 * field at startup, so reading one earlier yields null.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.PolicyEventStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PolicyEvent.class)
public abstract class PolicyEvent_ extends BaseAuditableEntity_ {

  /**
   * Each attribute name and value type must match the corresponding PolicyEvent field, otherwise
   * the provider leaves that attribute unassigned.
   */
  public static volatile SingularAttribute<PolicyEvent, ServiceType> serviceType;
  public static volatile SingularAttribute<PolicyEvent, String> customerAddress;
  public static volatile SingularAttribute<PolicyEvent, String> customerState;
  public static volatile SingularAttribute<PolicyEvent, String> retailType;
  public static volatile SingularAttribute<PolicyEvent, String> customerCompanyName;
  public static volatile SingularAttribute<PolicyEvent, String> customerPincode;
  public static volatile SingularAttribute<PolicyEvent, String> toCity;
  public static volatile SingularAttribute<PolicyEvent, String> customerCity;
  public static volatile SingularAttribute<PolicyEvent, Long> totalBoxes;
  public static volatile SingularAttribute<PolicyEvent, String> consigneeName;
  public static volatile SingularAttribute<PolicyEvent, Integer> sequence;
  /**
   * Typed as Long, so criteria comparisons on creation time take numeric values rather than Date.
   */
  public static volatile SingularAttribute<PolicyEvent, Long> createdAt;
  public static volatile SingularAttribute<PolicyEvent, String> customerPhone;
  public static volatile SingularAttribute<PolicyEvent, String> cnote;
  public static volatile SingularAttribute<PolicyEvent, String> contents;
  public static volatile SingularAttribute<PolicyEvent, String> clientCode;
  public static volatile SingularAttribute<PolicyEvent, String> customerEmail;
  /**
   * Enum-typed attributes such as cnoteType and status are compared against CnoteType and
   * PolicyEventStatus constants, not strings.
   */
  public static volatile SingularAttribute<PolicyEvent, CnoteType> cnoteType;
  public static volatile SingularAttribute<PolicyEvent, Boolean> isFragile;
  public static volatile SingularAttribute<PolicyEvent, String> fromCity;
  /**
   * Declared as Double, so predicates on value use floating-point comparison.
   */
  public static volatile SingularAttribute<PolicyEvent, Double> value;
  public static volatile SingularAttribute<PolicyEvent, String> consigneeAddress;
  public static volatile SingularAttribute<PolicyEvent, PolicyEventStatus> status;

}

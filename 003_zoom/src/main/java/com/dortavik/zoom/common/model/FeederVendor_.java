/*
 * Static metamodel for the FeederVendor entity that the JPA provider populates. Criteria queries
 * use it to refer to vendor identity, contact, cluster, status and expense-type fields with
 * checked types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.vms.enums.ExpenseType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FeederVendor.class)
public abstract class FeederVendor_ extends AbstractEntity_ {

  /**
   * Typed by the nested FeederVendor.VendorType enum, so comparisons take that enum's constants.
   */
  public static volatile SingularAttribute<FeederVendor, FeederVendor.VendorType> vendorType;
  /**
   * A SetAttribute, not a singular one, because expense types form a mapped collection. Queries
   * reach single ExpenseType values by joining on it.
   */
  public static volatile SetAttribute<FeederVendor, ExpenseType> expenseTypeList;
  public static volatile SingularAttribute<FeederVendor, Long> clusterId;
  public static volatile SingularAttribute<FeederVendor, String> vendorName;
  public static volatile SingularAttribute<FeederVendor, String> gstin;
  public static volatile SingularAttribute<FeederVendor, String> vendorCode;
  public static volatile SingularAttribute<FeederVendor, String> legalName;
  public static volatile SingularAttribute<FeederVendor, String> personName;
  public static volatile SingularAttribute<FeederVendor, Long> contactNumber;
  public static volatile SingularAttribute<FeederVendor, OperationalStatus> vendorStatus;
  public static volatile SingularAttribute<FeederVendor, Boolean> isAirVendor;
  public static volatile SingularAttribute<FeederVendor, Long> id;
  public static volatile SingularAttribute<FeederVendor, String> email;
}

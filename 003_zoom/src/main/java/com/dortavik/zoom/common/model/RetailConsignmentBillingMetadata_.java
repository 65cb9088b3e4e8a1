/*
 * JPA static metamodel for RetailConsignmentBillingMetadata, letting Criteria queries refer to its
 * columns through typed attributes instead of string names. The persistence provider sets these
 * static fields when it starts up, so they are null before then, and each field name has to match
 * the entity field it mirrors.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RetailConsignmentBillingMetadata.class)
public abstract class RetailConsignmentBillingMetadata_ extends AbstractEntity_ {

  public static volatile SingularAttribute<RetailConsignmentBillingMetadata, String> toBranchCode;
  public static volatile SingularAttribute<RetailConsignmentBillingMetadata, String> zoomMicroMarketCode;
  public static volatile SingularAttribute<RetailConsignmentBillingMetadata, String> fromBranchCode;
  public static volatile SingularAttribute<RetailConsignmentBillingMetadata, String> fromPcCode;
  public static volatile SingularAttribute<RetailConsignmentBillingMetadata, Long> consignmentId;
  public static volatile SingularAttribute<RetailConsignmentBillingMetadata, String> toPcCode;
  public static volatile SingularAttribute<RetailConsignmentBillingMetadata, Long> id;
  public static volatile SingularAttribute<RetailConsignmentBillingMetadata, String> zoomConsignorCode;

}

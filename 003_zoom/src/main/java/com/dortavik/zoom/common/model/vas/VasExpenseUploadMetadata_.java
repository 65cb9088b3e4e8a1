/*
 * JPA static metamodel for VasExpenseUploadMetadata, letting Criteria queries refer to its
 * attributes through typed constants instead of strings. The JPA provider fills these static
 * fields when the persistence unit starts, so they are null before then. Attributes of the
 * superclass come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.enums.vas.VasChargeType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VasExpenseUploadMetadata.class)
public abstract class VasExpenseUploadMetadata_ extends AbstractEntity_ {

  public static volatile SingularAttribute<VasExpenseUploadMetadata, Long> vasExpenseUploadId;
  public static volatile SingularAttribute<VasExpenseUploadMetadata, VasChargeType> chargeType;
  public static volatile SingularAttribute<VasExpenseUploadMetadata, Long> consignmentId;
  public static volatile SingularAttribute<VasExpenseUploadMetadata, BigDecimal> chargedAmount;
  public static volatile SingularAttribute<VasExpenseUploadMetadata, Long> id;
  public static volatile SingularAttribute<VasExpenseUploadMetadata, Boolean> isActive;
}

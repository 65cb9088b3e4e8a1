/*
 * Static JPA metamodel for UtrRecordMetadata, which gives criteria queries type-checked handles to
 * its persistent attributes. The persistence provider fills these static fields when the
 * persistence unit starts, so they are null before that.
 */
package com.dortavik.zoom.common.model.payment;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UtrRecordMetadata.class)
public abstract class UtrRecordMetadata_ extends AbstractEntity_ {

  public static volatile SingularAttribute<UtrRecordMetadata, Long> utrRecordId;
  public static volatile SingularAttribute<UtrRecordMetadata, BigDecimal> amount;
  public static volatile SingularAttribute<UtrRecordMetadata, Long> consignmentId;
  public static volatile SingularAttribute<UtrRecordMetadata, Long> id;
  public static volatile SingularAttribute<UtrRecordMetadata, Boolean> isActive;

}

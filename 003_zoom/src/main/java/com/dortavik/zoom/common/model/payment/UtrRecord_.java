/*
 * Static JPA metamodel for UtrRecord, used in criteria queries such as
 * root.get(UtrRecord_.utrNumber) so that attribute names and value types are checked at compile
 * time.
 */
package com.dortavik.zoom.common.model.payment;

import com.dortavik.zoom.common.enums.payment.UtrStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UtrRecord.class)
public abstract class UtrRecord_ extends AbstractEntity_ {

  public static volatile SingularAttribute<UtrRecord, BigDecimal> transactionAmount;
  public static volatile SingularAttribute<UtrRecord, Long> id;
  public static volatile SingularAttribute<UtrRecord, Boolean> isActive;
  public static volatile SingularAttribute<UtrRecord, Integer> bankAccountReference;
  public static volatile SingularAttribute<UtrRecord, String> utrNumber;
  /**
   * Typed with the UtrStatus enum, so criteria comparisons on status take enum constants rather
   * than strings.
   */
  public static volatile SingularAttribute<UtrRecord, UtrStatus> status;

}

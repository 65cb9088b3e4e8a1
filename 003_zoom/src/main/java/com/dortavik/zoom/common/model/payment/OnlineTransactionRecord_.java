/*
 * JPA static metamodel for OnlineTransactionRecord, used to build type-safe Criteria queries over
 * its columns. The persistence provider fills each static attribute when the persistence unit
 * starts, so all of them are null before that.
 */
package com.dortavik.zoom.common.model.payment;

import com.dortavik.zoom.common.enums.payment.OnlinePaymentStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OnlineTransactionRecord.class)
public abstract class OnlineTransactionRecord_ extends AbstractVersionedEntity_ {
  /**
   * Names and types must match the entity fields, since the provider binds them by name.
   * Attributes inherited from AbstractVersionedEntity come from the superclass metamodel.
   */
  public static volatile SingularAttribute<OnlineTransactionRecord, BigDecimal> amount;
  public static volatile SingularAttribute<OnlineTransactionRecord, Boolean> sendSms;
  public static volatile SingularAttribute<OnlineTransactionRecord, String> mobileNumber;
  public static volatile SingularAttribute<OnlineTransactionRecord, Integer> smsCount;
  public static volatile SingularAttribute<OnlineTransactionRecord, Long> expireBy;
  public static volatile SingularAttribute<OnlineTransactionRecord, Long> id;
  public static volatile SingularAttribute<OnlineTransactionRecord, String> paymentLink;
  public static volatile SingularAttribute<OnlineTransactionRecord, Boolean> isActive;
  public static volatile SingularAttribute<OnlineTransactionRecord, String> transactionId;
  public static volatile SingularAttribute<OnlineTransactionRecord, Integer> failureCount;
  public static volatile SingularAttribute<OnlineTransactionRecord, OnlinePaymentStatus> status;
}

/*
 * JPA static metamodel for HolidayDeliveryRequest, used to refer to its attributes type-safely in
 * Criteria queries. The JPA provider fills these static fields at startup, so each name and type
 * must match the entity field it mirrors. Inherited attributes come from AbstractVersionedEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.HolidayDeliveryRequestStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(HolidayDeliveryRequest.class)
public abstract class HolidayDeliveryRequest_ extends AbstractVersionedEntity_{

  public static volatile SingularAttribute<HolidayDeliveryRequest, Boolean> isWhatsAppNotificationToBeSent;
  public static volatile SingularAttribute<HolidayDeliveryRequest, Long> consignmentId;
  public static volatile SingularAttribute<HolidayDeliveryRequest, DateTime> requestedDeliveryDate;
  public static volatile SingularAttribute<HolidayDeliveryRequest, Long> id;
  public static volatile SingularAttribute<HolidayDeliveryRequest, String> rejectionReason;
  public static volatile SingularAttribute<HolidayDeliveryRequest, HolidayDeliveryRequestStatus> status;
  
}

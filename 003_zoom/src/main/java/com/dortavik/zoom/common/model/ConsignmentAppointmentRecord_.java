/*
 * Lists each persistent attribute of ConsignmentAppointmentRecord as a typed static field, so
 * Criteria API queries can name columns without string literals. The JPA provider fills these
 * fields when the persistence unit starts, so they are null before then.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentAppointmentStatus;
import com.dortavik.zoom.common.enums.DeliveryClient;
import com.dortavik.zoom.common.enums.DeliveryType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

/**
 * Every field name here must match an attribute name in the entity, or the provider leaves that
 * field null.
 */
@StaticMetamodel(ConsignmentAppointmentRecord.class)
public abstract class ConsignmentAppointmentRecord_ extends AbstractEntity_ {

  /**
   * Each field's type arguments pair the owning entity with the attribute's Java type, for example
   * DateTime for appointmentTime.
   */
  public static volatile SingularAttribute<ConsignmentAppointmentRecord, DeliveryClient> deliveryClient;
  public static volatile SingularAttribute<ConsignmentAppointmentRecord, DateTime> appointmentTime;
  public static volatile SingularAttribute<ConsignmentAppointmentRecord, String> appointmentId;
  public static volatile SingularAttribute<ConsignmentAppointmentRecord, Long> consignmentId;
  public static volatile SingularAttribute<ConsignmentAppointmentRecord, DeliveryType> deliveryType;
  public static volatile SingularAttribute<ConsignmentAppointmentRecord, Long> id;
  public static volatile SingularAttribute<ConsignmentAppointmentRecord, Boolean> isActive;
  public static volatile SingularAttribute<ConsignmentAppointmentRecord, ConsignmentAppointmentStatus> status;

}

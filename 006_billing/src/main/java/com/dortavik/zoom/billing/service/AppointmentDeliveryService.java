/*
 * Declares save, lookup by cnBookId (single or as a Collection) and two-way conversion between the
 * AppointmentDelivery entity and its DTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.AppointmentDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;

import java.util.Collection;
import java.util.List;

public interface AppointmentDeliveryService {
  AppointmentDelivery save(AppointmentDelivery appointmentDelivery);

  AppointmentDelivery getByCnBookId(Long cnBookId);

  AppointmentDeliveryDTO getDtoByCnBookId(Long cnBookId);

  List<AppointmentDelivery> getByCnotesIn(Collection<Long> cnBookIds);

  /**
   * Takes a consignment book code as a String, unlike the other lookups here, which take Long ids.
   */
  void testLock(String consignmentBookCode);

  AppointmentDeliveryDTO convert(AppointmentDelivery appointmentDelivery);

  AppointmentDelivery convert(AppointmentDeliveryDTO appointmentDeliveryDTO);
}

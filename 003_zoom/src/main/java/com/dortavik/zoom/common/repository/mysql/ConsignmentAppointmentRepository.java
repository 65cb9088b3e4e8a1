/*
 * Reads consignment appointment records by consignment, active flag, status, delivery type and
 * appointment time. The methods that return a single record assume at most one record matches.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ConsignmentAppointmentStatus;
import com.dortavik.zoom.common.enums.DeliveryType;
import com.dortavik.zoom.common.model.ConsignmentAppointmentRecord;

import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface ConsignmentAppointmentRepository extends
    CrudRepository<ConsignmentAppointmentRecord, Long> {

  List<ConsignmentAppointmentRecord> findByConsignmentId(Long consignmentId);

  /**
   * Returns null when nothing matches, and fails when a consignment has more than one record with
   * this flag.
   */
  ConsignmentAppointmentRecord findByConsignmentIdAndIsActive(Long consignmentId,
      Boolean isActive);

  /**
   * Accepts a record only if its status is in the list. Returns null when there is none.
   */
  ConsignmentAppointmentRecord findByConsignmentIdAndIsActiveAndStatusIn(Long consignmentId,
      Boolean isActive, List<ConsignmentAppointmentStatus> status);

  List<ConsignmentAppointmentRecord> findByConsignmentIdInAndIsActive(List<Long> consignmentIds,
      Boolean isActive);

  List<ConsignmentAppointmentRecord> findByConsignmentIdInAndIsActiveAndStatusIn(
      List<Long> consignmentIds, Boolean isActive, List<ConsignmentAppointmentStatus> status);

  /**
   * Combines the consignment, active and status filters with an exact delivery-type match.
   */
  List<ConsignmentAppointmentRecord> findByConsignmentIdInAndIsActiveAndStatusInAndDeliveryType(
      Collection<Long> consignmentIds,
      Boolean isActive, Collection<ConsignmentAppointmentStatus> status, DeliveryType deliveryType);

  /**
   * Between includes both bounds on appointmentTime.
   */
  List<ConsignmentAppointmentRecord> findByIsActiveAndAppointmentTimeBetween(Boolean isActive,
      DateTime start, DateTime end);

  /**
   * Returns null when nothing matches, and fails when more than one record matches.
   */
  ConsignmentAppointmentRecord findByConsignmentIdAndIsActiveAndDeliveryType(Long consignmentId, Boolean active,
      DeliveryType deliveryType);
}

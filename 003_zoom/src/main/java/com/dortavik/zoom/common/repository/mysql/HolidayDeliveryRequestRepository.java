/*
 * Uses native SQL on holiday_delivery_request to find a consignment's HolidayDeliveryRequest in
 * one of three statuses.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.HolidayDeliveryRequest;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface HolidayDeliveryRequestRepository
    extends JpaRepository<HolidayDeliveryRequest, Long> {

  /**
   * Returns null when no in-progress request exists, and fails if more than one row matches
   * because the result is a single entity; the approved query below behaves the same way.
   */
  @Query(
      value =
          "Select * from holiday_delivery_request hdr where hdr.consignment_id = ?1 and hdr.status = 'IN_PROGRESS'",
      nativeQuery = true)
  HolidayDeliveryRequest findByConsignmentIdAndCheckIsInProgress(Long consignmentId);

  @Query(
          value =
                  "Select * from holiday_delivery_request hdr where hdr.consignment_id = ?1 and hdr.status = 'APPROVED'",
          nativeQuery = true)
  HolidayDeliveryRequest findByConsignmentIdAndCheckIsApproved(Long consignmentId);

  /**
   * Several rejected requests may exist for one consignment, so ordering by last_updated_at
   * descending with limit 1 returns the most recently updated one.
   */
  @Query(
      value ="Select * from holiday_delivery_request hdr where hdr.consignment_id = ?1 and hdr.status = 'REJECTED' order by hdr.last_updated_at desc limit 1",
      nativeQuery = true)
  HolidayDeliveryRequest findByConsignmentIdAndCheckIsRejected(Long consignmentId);
}

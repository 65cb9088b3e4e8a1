/*
 * Spring Data repository for DeliveryHandover with derived queries over enum statuses and native
 * SQL queries that take statuses as strings. Native methods compare the raw status column, so
 * callers must pass the text as stored; derived methods take DeliveryHandoverStatus values and let
 * JPA map them.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.DeliveryHandoverStatus;
import com.dortavik.zoom.common.model.DeliveryHandover;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface DeliveryHandoverRepository extends CrudRepository<DeliveryHandover, Long> {

  DeliveryHandover findOneById(Long id);

  /**
   * Handovers of one organization destined for a location that are in exactly one status.
   */
  @Query(nativeQuery = true, value = "SELECT dh.* from delivery_handover dh where dh.organization_id = :organizationId"
      + " and dh.to_location_id = :toLocationId and dh.status = :status")
  List<DeliveryHandover> findByOrganizationAndToLocationIdAndStatus(
      @Param("organizationId") Long organizationId, @Param("toLocationId") Long toLocationId,
      @Param("status") String status);

  /**
   * The statuses list is expanded into the IN clause; handovers leaving the location in any listed
   * status are returned.
   */
  @Query(nativeQuery = true, value = "SELECT dh.* from delivery_handover dh where "
      + "dh.organization_id = :organizationId and dh.from_location_id = :fromLocationId and dh.status in :statuses")
  List<DeliveryHandover> findByOrganizationAndFromLocationIdAndStatusIn(
      @Param("organizationId") Long organizationId, @Param("fromLocationId") Long fromLocationId,
      @Param("statuses") List<String> statuses);

  /**
   * Unlike the native variant, this does not filter by organization.
   */
  List<DeliveryHandover> findByFromLocationIdAndStatusIn(Long fromLocationId,
      List<DeliveryHandoverStatus> statuses);

  /**
   * Counts handovers leaving a location in any listed status; count(*) yields 0 rather than null
   * when nothing matches.
   */
  @Query(nativeQuery = true, value = "SELECT count(*) from delivery_handover dh "
      + "where dh.from_location_id = :locationId and dh.status in :statuses")
  Integer getDhoCount(@Param("locationId") Long locationId, @Param("statuses") List<String> statuses);

  List<DeliveryHandover> findByStatusIn(List<DeliveryHandoverStatus> statuses);

  /**
   * The list binds to the parameter named status; the closing-time comparison is strict, so a
   * handover closing exactly at the given time is excluded.
   */
  @Query(nativeQuery = true, value = "SELECT dh.* from delivery_handover dh where dh.status in :status"
      + " and dh.scheduled_closing_time < :scheduledClosingTime")
  List<DeliveryHandover> findByStatusInAndScheduleClosingTimeBefore(@Param("status") List<String>
      statuses, @Param("scheduledClosingTime") Long scheduledClosingTime);

  List<DeliveryHandover> findByIdIn(List<Long> ids);
}

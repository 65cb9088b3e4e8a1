/*
 * Queries pickup alert documents by type, location, entity, and active, manually-touched or CE
 * flags, with each method derived from its name by Spring Data. These are the same filters as the
 * consignment alert repository, minus the client and consignment lookups.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.enums.PickupAlertType;
import com.dortavik.zoom.common.model.mongo.PickupAlert;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.repository.MongoRepository;

public interface PickupAlertRepository extends MongoRepository<PickupAlert, String> {

  List<PickupAlert> findByLocationIdAndIsActiveAndIsManuallyTouchedAndCreatedAtGreaterThanEqual(
      Long locationId, Boolean isActive, Boolean manuallyTouched,
      DateTime createdAt);

  List<PickupAlert> findAllByAlertTypeAndIsActive(PickupAlertType alertType, Boolean isActive);

  /**
   * Capped at ten results, newest createdAt first. The uncapped version of this filter follows
   * below.
   */
  List<PickupAlert> findTop10ByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<PickupAlertType> alertTypes, List<Long> fromLocationIds, Boolean isActive,
      List<Boolean> manuallyTouched);

  List<PickupAlert> findByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<PickupAlertType> alertTypes, List<Long> fromLocationIds,
      Boolean isActive,
      List<Boolean> manuallyTouched);

  /**
   * Returns one alert per type and entity, or null. A duplicate pair makes the call throw instead
   * of choosing one.
   */
  PickupAlert findByAlertTypeAndEntityId(PickupAlertType alertType, Long entityId);

  /**
   * The isCeAlert argument is a primitive boolean, unlike the Boolean used in the consignment
   * version, so it is always part of the filter. Results are sorted from highest to lowest
   * priority.
   */
  List<PickupAlert> findByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInAndIsCeAlertOrderByPriorityDesc(
      List<PickupAlertType> alertTypes, List<Long> locationIds,
      Boolean isActive, List<Boolean> manuallyTouched, boolean isCeAlert);

  List<PickupAlert> findByIsActive(Boolean isActive);
}

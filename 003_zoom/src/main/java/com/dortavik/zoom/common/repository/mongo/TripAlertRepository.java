/*
 * Queries trip alert documents by type, location, and active, manually-touched or CE flags, with
 * each method derived from its name. These filters match the pickup alert repository, without the
 * lookup by entity.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.enums.TripAlertType;
import com.dortavik.zoom.common.model.mongo.TripAlert;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.repository.MongoRepository;

public interface TripAlertRepository extends MongoRepository<TripAlert, String> {

  List<TripAlert> findByLocationIdAndIsActiveAndIsManuallyTouchedAndCreatedAtGreaterThanEqual(
      Long locationId, Boolean isActive, Boolean manuallyTouched,
      DateTime createdAt);

  List<TripAlert> findAllByAlertTypeAndIsActive(TripAlertType alertType, Boolean isActive);

  /**
   * Returns no more than ten alerts, sorted newest createdAt first.
   */
  List<TripAlert> findTop10ByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<TripAlertType> alertTypes, List<Long> fromLocationIds, Boolean isActive,
      List<Boolean> manuallyTouched);

  List<TripAlert> findByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<TripAlertType> alertTypes, List<Long> fromLocationIds,
      Boolean isActive,
      List<Boolean> manuallyTouched);

  /**
   * Sorted by descending priority with no limit. The primitive isCeAlert is always part of the
   * filter.
   */
  List<TripAlert> findByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInAndIsCeAlertOrderByPriorityDesc(
      List<TripAlertType> alertTypes, List<Long> locationIds,
      Boolean isActive, List<Boolean> manuallyTouched, boolean isCeAlert);
}

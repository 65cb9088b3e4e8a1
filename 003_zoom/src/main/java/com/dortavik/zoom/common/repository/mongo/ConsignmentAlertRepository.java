/*
 * Queries consignment alert documents by type, location, client, consignment, cnote and active or
 * manually-touched flags. Most methods are derived from their names by Spring Data, and the @Query
 * methods give raw Mongo filters whose ?n markers bind the method arguments in order. List methods
 * return an empty list, never null, when nothing matches.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.enums.ConsignmentAlertType;
import com.dortavik.zoom.common.model.mongo.ConsignmentAlert;

import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ConsignmentAlertRepository extends CrudRepository<ConsignmentAlert, String> {

  List<ConsignmentAlert> findByAlertTypeAndIsActive(ConsignmentAlertType alertType, //NOSONAR
      Boolean isActive);

  List<ConsignmentAlert> findByConsignmentIdIn(Collection<Long> consignmentId); //NOSONAR

  /**
   * The createdAt bound is inclusive, so passing the start of a day includes alerts created
   * exactly at midnight.
   */
  List<ConsignmentAlert> findByLocationIdAndIsActiveAndIsManuallyTouchedAndCreatedAtGreaterThanEqual(
      Long locationId, Boolean isActive, Boolean manuallyTouched,
      DateTime createdAt);

  /**
   * Returns at most ten alerts, newest createdAt first. An empty list argument in any In clause
   * matches nothing.
   */
  List<ConsignmentAlert> findTop10ByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<ConsignmentAlertType> alertTypes, List<Long> fromLocationIds, Boolean isActive,
      List<Boolean> manuallyTouched);

  List<ConsignmentAlert> findTop10ByAlertTypeInAndClientIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<ConsignmentAlertType> alertTypes, List<Long> clientIds, Boolean isActive,
      List<Boolean> manuallyTouched);

  /**
   * Uses the same filter as the Top10 method but has no limit, so it returns every match.
   */
  List<ConsignmentAlert> findByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInOrderByCreatedAtDesc(
      List<ConsignmentAlertType> alertTypes, List<Long> fromLocationIds,
      Boolean isActive,
      List<Boolean> manuallyTouched);

  List<ConsignmentAlert> findByAlertTypeAndClientIdInAndIsActiveAndIsManuallyTouchedInOrderByLastUpdatedAtDesc(
      ConsignmentAlertType alertType, List<Long> clientIds, Boolean isActive,
      List<Boolean> manuallyTouched);

  /**
   * The primitive boolean means a caller cannot pass null to skip the active filter.
   */
  List<ConsignmentAlert> findByConsignmentIdInAndAlertTypeAndIsActive(
      List<Long> consignmentIds, //NOSONAR
      ConsignmentAlertType alertType,//NOSONAR
      boolean isActive);//NOSONAR

  List<ConsignmentAlert> findByConsignmentIdInAndAlertType(List<Long> consignmentIds, //NOSONAR
      ConsignmentAlertType alertType);//NOSONAR

  /**
   * Returns the single alert with that id, or null when none exists.
   */
  ConsignmentAlert findOneById(String mongoId);

  /**
   * Returns one alert. If a cnote has alerts of several types, this throws, and
   * findByCnoteAndAlertType narrows the match to one type.
   */
  ConsignmentAlert findByCnote(String cn);

  List<ConsignmentAlert> findByCnoteIn(List<String> cnotes);

  ConsignmentAlert findByCnoteAndAlertType(String cn, ConsignmentAlertType alertType);

  List<ConsignmentAlert> findByIsCeAlert(Boolean isCeAlert);

  /**
   * Sorted by priority from highest to lowest with no limit.
   */
  List<ConsignmentAlert> findByAlertTypeInAndLocationIdInAndIsActiveAndIsManuallyTouchedInAndIsCeAlertOrderByPriorityDesc(
      List<ConsignmentAlertType> alertTypes, List<Long> locationIds,
      Boolean isActive, List<Boolean> manuallyTouched, Boolean isCeAlert);

  /**
   * Matches DISPATCH_DELAYED alerts for one consignment and location whose actions include a
   * tripId and have wasAutoPlanned equal to 1. Without $elemMatch, these two action conditions may
   * be met by different elements of the actions array.
   */
  @Query("{'consignmentId':?0, 'locationId': ?1, 'alertType' : 'DISPATCH_DELAYED', 'actions.tripId':{'$exists':'true'},'actions.wasAutoPlanned':1}")
  List<ConsignmentAlert> findAutoplannedAndManuallyUnplannedConsignmentsByConsignmentIdAndFromLocationId(
      Long consignmentId, Long fromLocationId);

  @Query("{'consignmentId':{'$in': ?0}, 'locationId': ?1, 'alertType' : 'DISPATCH_DELAYED', 'actions.tripId':{'$exists':'true'},'actions.wasAutoPlanned':1}")
  List<ConsignmentAlert> findAutoplannedAndManuallyUnplannedConsignmentsByConsignmentIdInAndFromLocationId(
      List<Long> consignmentId, Long fromLocationId);

  @Query("{'consignmentId':{'$in': ?0}, 'alertType' : 'DISPATCH_DELAYED', 'actions.tripId':{'$exists':'true'},'actions.wasAutoPlanned':1}")
  List<ConsignmentAlert> findAutoplannedAndManuallyUnplannedConsignmentsByConsignmentIdIn(
      List<Long> consignmentId);

  /**
   * $elemMatch requires a single action to have the reason and a createdAt in the window [from,
   * to). For example, from 10:00 to 11:00 includes an action at 10:00 and excludes one at 11:00.
   */
  @Query("{'actions': {$elemMatch: {'reason' : ?0, 'createdAt' : {$gte:?1,$lt:?2} } } }")
  List<ConsignmentAlert> findAlertByActionReasonAndActionCreatedFromAndBefore(String reason,
      DateTime from, DateTime to);

  List<ConsignmentAlert> findByIsActive(Boolean isActive);

  /**
   * The explicit query makes both bounds inclusive, so an alert updated exactly at
   * lastUpdatedAtLte is returned.
   */
  @Query("{'lastUpdatedAt': {$gte: ?0, $lte: ?1}}")
  List<ConsignmentAlert> findByLastUpdatedAtBetween(DateTime lastUpdatedAtGte, //NOSONAR
      DateTime lastUpdatedAtLte);
}

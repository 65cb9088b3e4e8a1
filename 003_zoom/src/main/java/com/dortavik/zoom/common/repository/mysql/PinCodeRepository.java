/*
 * Looks up pincodes by code, zone or status, and offers two bulk updates that move every pincode
 * from one zone to another. JPQL queries find pincodes under locations by going through the zone's
 * locationId.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.PinCode;
import com.dortavik.zoom.common.model.Zone;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface PinCodeRepository extends CrudRepository<PinCode, Long> {

  PinCode findByCode(String code);

  /**
   * Pincodes whose pickup zone is in the first set or whose delivery zone is in the second.
   */
  List<PinCode> findByPickupZoneInOrDeliveryZoneIn(Iterable<Zone> pickupZone,
      Iterable<Zone> deliveryZone);

  List<PinCode> findByPickupZoneIn(List<Zone> pickupZone);

  List<PinCode> findByDeliveryZoneIn(List<Zone> deliveryZone);

  List<PinCode> findByStatus(OperationalStatus status);

  List<PinCode> findByCodeIn(Collection<String> codes);

  /**
   * Plain ? markers bind in argument order: the first is the new zone and the second the old one,
   * so every pincode in the old delivery zone moves to the new one. Entities already loaded in the
   * persistence context are not refreshed by this update.
   */
  @Modifying
  @Transactional
  @Query(
      nativeQuery = true,
      value =
          "update pincode SET delivery_zone_id=? where delivery_zone_id=?")
  void updateDeliveryZone(Long newDeliveryZoneId,Long deliveryZoneId);

  /**
   * Same bulk move as the update above, for the pickup zone column.
   */
  @Modifying
  @Transactional
  @Query(
      nativeQuery = true,
      value =
          "update pincode SET pickup_zone_id=? where pickup_zone_id=?")
  void updatePickupZone(Long newPickupZoneId,Long pickupZoneId);

  /**
   * JPQL: returns codes of pincodes whose pickup zone belongs to any of the locations.
   */
  @Query(
          value =
                  "select P.code from PinCode P where P.pickupZone in " +
                          "(select Z from Zone Z where Z.locationId in (:locationIds))")
  List<String> getPincodesUnderPickupLocation(@Param("locationIds") List<Long> locationIds);

  /**
   * The caller supplies the LIKE pattern with its own wildcards; a derived Like finder does not
   * add them.
   */
  List<PinCode> findByCodeLikeAndStatusIn(String query, List<OperationalStatus> status);

  /**
   * Returns {id, code} pairs for active pincodes only.
   */
  @Query("select P.id, P.code from PinCode P where status = 'ACTIVE' ")
  List<Object[]> getAllActivePincodeLite();

  @Query("select id from PinCode where code IN ?1 and status = 'ACTIVE' ")
  List<Long> findActivePincodeIdByCodeIn(List<String> pincodeList);

  @Query(
          value =
                  "select P.code from PinCode P where P.deliveryZone in " +
                          "(select Z from Zone Z where Z.locationId in (:locationIds))")
  List<String> getPincodesUnderDeliveryLocation(@Param("locationIds") List<Long> locationIds);

  /**
   * Collecting into a Set drops repeated ids.
   */
  @Query("select P.id from PinCode P where P.code in (?1)")
  Set<Long> findIdsByCodeIn(Iterable<String> codes);
}

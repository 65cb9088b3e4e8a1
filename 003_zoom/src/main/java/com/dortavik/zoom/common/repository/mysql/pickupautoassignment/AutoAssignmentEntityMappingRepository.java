/*
 * Spring Data repository for AutoAssignmentEntityMapping rows, which link a user entity, by type
 * and id, to a geo location, by type and id, with a zone type and an active flag. Derived finders
 * narrow by these columns. The native queries join business_partner or pincode to keep only
 * available partners, to count partners per delivery pincode, or to return the pincode codes a
 * given entity covers.
 */
package com.dortavik.zoom.common.repository.mysql.pickupautoassignment;

import com.dortavik.zoom.common.enums.ZoneType;
import com.dortavik.zoom.common.enums.pickupautoassignment.GeoLocationType;
import com.dortavik.zoom.common.enums.pickupautoassignment.UserEntityType;
import com.dortavik.zoom.common.model.pickupautoassignment.AutoAssignmentEntityMapping;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface AutoAssignmentEntityMappingRepository
    extends CrudRepository<AutoAssignmentEntityMapping, Long> {

  /**
   * No active filter, so active and inactive mappings come back alike.
   */
  List<AutoAssignmentEntityMapping> findByUserEntityTypeAndUserEntityIdAndGeoLocationType(
          UserEntityType userEntityType, Long userEntityId, GeoLocationType geoLocationType);

  List<AutoAssignmentEntityMapping> findByUserEntityTypeAndUserEntityIdAndGeoLocationTypeAndIsActive(
          UserEntityType userEntityType, Long userEntityId, GeoLocationType geoLocationType, boolean isActive);

  List<AutoAssignmentEntityMapping> findByUserEntityTypeAndGeoLocationTypeAndIsActive(
          UserEntityType userEntityType, GeoLocationType geoLocationType, boolean isActive);

  List<AutoAssignmentEntityMapping> findByUserEntityTypeAndUserEntityId(
          UserEntityType userEntityType, Long userEntityId);

  List<AutoAssignmentEntityMapping> findByUserEntityTypeAndUserEntityIdIn(
      UserEntityType userEntityType, Collection<Long> userEntityIds);

  List<AutoAssignmentEntityMapping> findByUserEntityTypeAndUserEntityIdAndIsActive(
      UserEntityType userEntityType, Long userEntityId, boolean isActive);

  List<AutoAssignmentEntityMapping> findByUserEntityTypeAndGeoLocationTypeAndGeoLocationIdAndIsActive(
      UserEntityType userEntityType, GeoLocationType geoLocationType, Long geoLocationId
      , boolean isActive);

  /**
   * Enum values arrive as Strings and must equal the stored text. The WHERE tests on bp columns
   * drop rows with no matching business_partner, so only 'BP' mappings whose partner is ACTIVE and
   * AVAILABLE are returned.
   */
  @Query(
      nativeQuery = true,
      value =
          "select aaem.* from auto_assignment_entity_mapping aaem "
              + "left outer join business_partner bp on aaem.user_entity_type = 'BP' and aaem.user_entity_id = bp.id "
              + "where bp.status = 'ACTIVE' and bp.availability_status = 'AVAILABLE' and "
              + "aaem.user_entity_type = :userEntityType and "
              + "aaem.zone_type = :zoneType and "
              + "aaem.geo_location_type = :geoLocationType and "
              + "aaem.geo_location_id in :geoLocationIds and "
              + "aaem.is_active = 1")
  List<AutoAssignmentEntityMapping> findActiveAutoAssignmentEntityForActiveAndAvailableBusinessPartner(
      @Param("userEntityType") String userEntityType,
      @Param("zoneType") String zoneType,
      @Param("geoLocationType") String geoLocationType,
      @Param("geoLocationIds") Collection<Long> geoLocationIds);
  /**
   * Only rows with is_active true match; the flag is fixed by the method name rather than passed
   * in.
   */
  Set<AutoAssignmentEntityMapping> findByUserEntityTypeAndUserEntityIdAndZoneTypeAndGeoLocationTypeAndIsActiveTrue(
          UserEntityType userEntityType, Long userEntityId, ZoneType zoneType, GeoLocationType geoLocationType);

  /**
   * Each Object[] is [pincode code, distinct BP count]; for example BP 7 mapped twice and BP 9
   * once to the same pincode gives a count of 2. Pincodes with no active delivery mapping get no
   * row.
   */
  @Query(nativeQuery = true, value = "select p.code, count(distinct aaem.user_entity_id) as countBpId"
      + " from auto_assignment_entity_mapping aaem"
      + " inner join pincode p on (p.id = aaem.geo_location_id and p.code in (?1))"
      + " where aaem.user_entity_type = 'BP' and aaem.zone_type = 'DELIVERY'"
      + " and aaem.geo_location_type = 'PINCODE'"
      + " and aaem.is_active = 1"
      + " group by p.code")
  Set<Object[]> findDeliveryPincodeToBpCountMapByPincodeIdIn(Collection<String> pincodes);

  /**
   * Positional parameters are ?1 entity type, ?2 entity id, ?3 zone type and ?4 codes; the result
   * lists which given codes the entity actively covers, and a code can repeat when several rows
   * match it.
   */
  @Query(nativeQuery = true, value = "select p.code from auto_assignment_entity_mapping aaem"
      + " inner join pincode p on p.id = aaem.geo_location_id"
      + " where aaem.user_entity_type = ?1 and aaem.user_entity_id = ?2"
      + " and aaem.zone_type = ?3"
      + " and aaem.geo_location_type = 'PINCODE'"
      + " and p.code in (?4) and aaem.is_active = 1")
  List<String> findPincodesByUserEntityTypeAndUserEntityIdAndZoneTypeAndPincodeInAndIsActiveTrue(
          String userEntityType, Long userEntityId, String zoneType, Iterable<String> pincodes);
}

/*
 * Queries business partners by code, id, status and availability, and resolves links between
 * partners, stock accumulators, zones and pincodes through native SQL. The paged finders come in
 * two forms: a Pageable method derived by Spring Data, and a default method that builds the
 * PageRequest from a Long page number and size through PageRequestUtils and then delegates to the
 * Pageable form.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.AvailabilityStatus;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.BusinessPartner;
import com.dortavik.zoom.common.utils.PageRequestUtils;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface BusinessPartnerRepository extends JpaRepository<BusinessPartner, Long> {

  BusinessPartner findByCode(String code);

  List<BusinessPartner> findByCodeIn(List<String> codes);

  Iterable<BusinessPartner> findByStatus(OperationalStatus operationalStatus);

  Iterable<BusinessPartner> findByAvailabilityStatus(AvailabilityStatus availabilityStatus);

  Iterable<BusinessPartner> findByStatusAndAvailabilityStatus(OperationalStatus operationalStatus,
                                                             AvailabilityStatus availabilityStatus);

  /**
   * The left outer join with the null test keeps only partners that no stockaccumulator row names
   * as accumulation partner, whatever that row's status.
   */
  @Query(
      value = "select b.* from business_partner b "
          + "LEFT OUTER JOIN stockaccumulator sa ON b.id = sa.accumulation_partner_id "
          + "where sa.accumulation_partner_id is null",
      nativeQuery = true)
  Iterable<BusinessPartner> getNotAllocated();

  List<BusinessPartner> findByIdIn(Collection<Long> ids);

  List<BusinessPartner> findByIdInAndStatus(List<Long> ids, OperationalStatus status);

  /**
   * Follows the pincode id to its delivery zone, the zone to stock accumulators, and each
   * accumulator to its partner; both accumulator and partner must be ACTIVE. limit 1 with no order
   * by returns one id and does not fix which one when several match; the result is null when none
   * match.
   */
  @Query(value = "select accumulation_partner_id from stockaccumulator where status='ACTIVE' and (select status from business_partner BP where BP.id=accumulation_partner_id)='ACTIVE' and "
      + "id in \t(select stockaccumulator_id from stockaccumulator_zone where zone_id in (select delivery_zone_id from pincode where id=?1) )"
      + " limit 1", nativeQuery = true)
  Long findBpOfPincode(Long pincodeId);

  /**
   * Same chain as above, but it starts from the pincode code instead of its id.
   */
  @Query(value = "select accumulation_partner_id from stockaccumulator where status='ACTIVE' and (select status from business_partner BP where BP.id=accumulation_partner_id)='ACTIVE' and "
      + "id in \t(select stockaccumulator_id from stockaccumulator_zone where zone_id in (select delivery_zone_id from pincode where code=?1) )"
      + " limit 1", nativeQuery = true)
  Long findBpOfPincode(String code);

  /**
   * Reverse lookup from a partner to its ACTIVE accumulator, then to that accumulator's zone, then
   * to the zone's location_id. Each inner step is held to one row by limit 1, so the = comparisons
   * get a single value.
   */
  @Query(value = "select location_id from zone where id = ("
      + "\tselect zone_id from stockaccumulator_zone where stockaccumulator_id = " +
      "    (select id from stockaccumulator where accumulation_partner_id =?1 and status='ACTIVE' limit 1) limit 1)",
      nativeQuery = true)
  Long findLocationIdOfBusinessPartner(Long businessPartnerId);

  List<BusinessPartner> findByStatusInAndAvailabilityStatusIn(List<OperationalStatus> statusList, List<AvailabilityStatus> availabilityStatusList, Pageable pageable);

  /**
   * Turns the Long page number and page size into a PageRequest through PageRequestUtils and calls
   * the Pageable overload; PageRequestUtils decides how the numbers map to a page index.
   */
  default List<BusinessPartner> findByStatusInAndAvailabilityStatusIn(
          List<OperationalStatus> statusList, List<AvailabilityStatus> availabilityStatusList,
          Long pageNumber, Long pageSize
  ) {
    PageRequest page = PageRequestUtils.of(pageNumber, pageSize);
    return findByStatusInAndAvailabilityStatusIn(statusList, availabilityStatusList, page);
  }

  /**
   * The code is used as a LIKE pattern exactly as given, so the caller must add any % wildcards;
   * for example, "BP%" matches codes that start with BP.
   */
  List<BusinessPartner> findByCodeLikeAndStatusInAndAvailabilityStatusIn(String code, List<OperationalStatus> statusList, List<AvailabilityStatus> availabilityStatusList, Pageable pageable);

  default List<BusinessPartner> findByCodeLikeAndStatusInAndAvailabilityStatusIn(
          String code, List<OperationalStatus> statusList, List<AvailabilityStatus> availabilityStatusList,
          Long pageNumber, Long pageSize
  ) {
    PageRequest page = PageRequestUtils.of(pageNumber, pageSize);
    return findByCodeLikeAndStatusInAndAvailabilityStatusIn(code, statusList, availabilityStatusList, page);
  }

  /**
   * Reads only the business_partner_code column for one id, or returns null if the id is absent.
   */
  @Query(value = "SELECT business_partner_code FROM business_partner WHERE id = :bpId", nativeQuery = true)
  String findCodeById(@Param("bpId") Long bpId);

  /**
   * Returns which of the given ids exist. The native result elements are BigInteger, so callers
   * must compare with BigInteger rather than Long.
   */
  @Query(value = "SELECT id FROM business_partner WHERE id in :bpIds", nativeQuery = true)
  Set<BigInteger> findExistingBpIdsByIdIn(@Param("bpIds") Collection<Long> bpId);
}

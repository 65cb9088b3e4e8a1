/*
 * Finds stock accumulators by email, user, accumulation partner, role, operational status and
 * availability status, or by the user's organization. Derived queries compare enum fields and
 * partner entities, while the native queries take ids and string values and read the
 * stockaccumulator table directly. Several queries keep only rows with a user attached, so
 * accumulators with no user are left out of those results.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.vms.enums.ExpenseType;
import com.dortavik.zoom.common.enums.AvailabilityStatus;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.BusinessPartner;
import com.dortavik.zoom.common.model.StockAccumulator;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface StockAccumulatorRepository extends CrudRepository<StockAccumulator, Long> {

	/**
	 * Only non-null results are cached, so an unknown email is queried again each time, and a
	 * cached entry is not refreshed by anything in this interface.
	 */
	@Cacheable(cacheNames = "stockaccumulator_email", unless = "#result == null")
	StockAccumulator findByEmail(String email);

	/**
	 * Matches on the partner entity, so callers pass a BusinessPartner, not an id.
	 */
	List<StockAccumulator> findByAccumulationPartnerId(BusinessPartner businessPartner);

	List<StockAccumulator> findByAccumulationPartnerIdAndStatus(BusinessPartner businessPartner,
			OperationalStatus status);

	List<StockAccumulator> findByAccumulationPartnerIdAndAvailabilityStatus(
			BusinessPartner businessPartner, AvailabilityStatus availabilityStatus);

	List<StockAccumulator> findByAccumulationPartnerIdAndStatusAndAvailabilityStatus(
			BusinessPartner businessPartner, OperationalStatus status,
			AvailabilityStatus availabilityStatus);

	List<StockAccumulator> findByAvailabilityStatus(AvailabilityStatus availabilityStatus);

	List<StockAccumulator> findByStatus(OperationalStatus status);

	/**
	 * Keeps only accumulators of the given status that are tied to some partner.
	 */
	List<StockAccumulator> findByStatusAndAccumulationPartnerIdNotNull(OperationalStatus status);

	List<StockAccumulator> findByStatusAndAvailabilityStatus(OperationalStatus status,
			AvailabilityStatus availabilityStatus);

	/**
	 * Derived form with no status filter: unlike the Long overload below, it also returns inactive
	 * accumulators of the partner.
	 */
	List<StockAccumulator> findByAccumulationPartnerIdAndUserIdNotNull(
			BusinessPartner businessPartner);

	List<StockAccumulator> findByAccumulationPartnerIdAndAvailabilityStatusAndUserIdNotNull(
			BusinessPartner businessPartner, AvailabilityStatus availabilityStatus);

	List<StockAccumulator> findByAvailabilityStatusAndUserIdNotNull(
			AvailabilityStatus availabilityStatus);

	StockAccumulator findByUserId(Long userId);

	List<StockAccumulator> findByUserIdIn(List<Long> userIds);

	/**
	 * Takes a partner id and adds a status filter on the literal ACTIVE, so inactive accumulators
	 * are dropped here but kept by the derived overload above.
	 */
	@Query(nativeQuery = true,
			value = "SELECT * FROM stockaccumulator WHERE accumulation_partner_id = ?1 AND status = \"ACTIVE\" AND user_id IS NOT NULL")
	List<StockAccumulator> findByAccumulationPartnerIdAndUserIdNotNull(Long accumulationPartnerId);

	/**
	 * Same filters as the native query above, but only the user ids are returned.
	 */
	@Query(nativeQuery = true,
		value = "SELECT user_id FROM stockaccumulator WHERE accumulation_partner_id = ?1 AND status = \"ACTIVE\" AND user_id IS NOT NULL")
	List<Long> findUserIdByAccumulationPartnerIdAndUserIdNotNull(Long accumulationPartnerId);

	/**
	 * Walks from the accumulator to its user and filters on the user's organizationId, so
	 * accumulators without a user cannot match.
	 */
	@Query("SELECT sa FROM StockAccumulator sa WHERE sa.user.organizationId=:organizationId")
	List<StockAccumulator> findByOrganizationId(@Param("organizationId") final Long organizationId);

	/**
	 * Role and status are plain strings here and must match the stored column values exactly.
	 */
	@Query(nativeQuery = true, value = "SELECT * FROM stockaccumulator WHERE stock_accumulator_role=?1 and accumulation_partner_id = ?2 ")
	List<StockAccumulator> findByStockAccumulatorRoleAndAccumulationPartnerId(String stockAccumulatorRole, Long accumulationPartnerId);

	/**
	 * Status is passed as a string and compared with the column as stored, not as the
	 * OperationalStatus enum.
	 */
	@Query(nativeQuery = true, value = "SELECT * FROM stockaccumulator WHERE stock_accumulator_role=?1 and accumulation_partner_id = ?2 and status =?3 ")
	List<StockAccumulator> findByStockAccumulatorRoleAndAccumulationPartnerIdAndStatus(String stockAccumulatorRole,
																						  Long accumulationPartnerId,
																						  String status);

	/**
	 * Keeps only accumulators that have some partner, whichever it is.
	 */
	@Query(nativeQuery = true, value = "SELECT * FROM stockaccumulator WHERE stock_accumulator_role=?1 and accumulation_partner_id is not null and status =?2 ")
	List<StockAccumulator> findByStockAccumulatorRoleAndAccumulationPartnerIdNotNullAndStatus(String stockAccumulatorRole, String status);

	/**
	 * Collects accumulators of one role and status across several partners in a single IN query.
	 */
	@Query(nativeQuery = true, value = "SELECT * FROM stockaccumulator WHERE accumulation_partner_id IN ?1 " +
			"and stock_accumulator_role = ?2 and status = ?3 ")
	List<StockAccumulator> getPartnersWithRoleAndStatusFromBpIds(List<Long> businessPartnerIds,
																 String stockAccumulatorRole, String status);

  StockAccumulator findByUserIdAndStatus(Long userId, OperationalStatus status);

  /**
   * Reads only the expense_type column for the user and maps it to ExpenseType, so it expects at
   * most one row per user.
   */
  @Query(nativeQuery = true, value = "SELECT expense_type FROM stockaccumulator WHERE user_id = :userId")
  ExpenseType findExpenseTypeByUserId(@Param("userId") Long userId);
}

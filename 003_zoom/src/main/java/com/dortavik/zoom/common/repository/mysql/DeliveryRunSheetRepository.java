/*
 * Spring Data repository for DeliveryRunSheet rows, with derived finders plus native queries that
 * read single columns of an active sheet. One native query counts a user's sheets through a
 * partner mapping table.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.DeliveryRunSheetStatus;
import com.dortavik.zoom.common.model.DeliveryRunSheet;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface DeliveryRunSheetRepository extends CrudRepository<DeliveryRunSheet, Long> {

    Iterable<DeliveryRunSheet> findByLocationId(Long id);

    Iterable<DeliveryRunSheet> findByIdIn(List<Long> ids);

    List<DeliveryRunSheet> findByStatus(DeliveryRunSheetStatus status);

    List<DeliveryRunSheet> findByIdAndStatus(Long drsId, DeliveryRunSheetStatus status);

    /**
     * Returns null when no active sheet has this id.
     */
    @Query(
        nativeQuery = true,
        value = "SELECT DRS.vehicle_type from delivery_run_sheet DRS WHERE DRS.id = ?1 and DRS.is_active = true")
    String findVehicleTypeById(Long id);

	/**
	 * Returns an empty Optional when no active sheet has this id.
	 */
	@Query(
			nativeQuery = true,
			value = "SELECT DRS.vehicle_number from delivery_run_sheet DRS WHERE DRS.id = ?1 and DRS.is_active = true")
	Optional<String> findVehicleNumberById(Long id);

	/**
	 * Joins each active sheet to its mapping rows of transportation type 'DRS', then counts sheets
	 * mapped to the user with the given partner type and a status in the list. Partner type and
	 * statuses are bound as strings. COUNT yields 0 when nothing matches.
	 */
	@Query(
			nativeQuery = true,
			value =
					"select count(drs.id) from delivery_run_sheet drs inner join transportation_partner_mapping tpm on tpm.transportation_id = drs.id "
							+ "where tpm.user_id = ?1 and tpm.transportation_type = 'DRS' and tpm.partner_type = ?2 and drs.status IN (?3) and drs.is_active = true;")
	BigInteger findCountOfDrsByUserIdAndTransportationTypeDrsAndPartnerTypeAndStatusIn(Long userId,
			String partnerType, Collection<String> statuses);
}

/*
 * Stores and looks up pre-issued cnote rows per client. The queries can list, count or fetch
 * active rows, find stale requested rows and pick the next unused one. Spring Data derives the
 * unannotated queries from their method names, and the annotated ones run native SQL on
 * pre_issued_cnote.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PreIssuedCnote;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface PreIssuedCnoteRepository extends CrudRepository<PreIssuedCnote, Long> {

	List<PreIssuedCnote> findByClientIdAndIsActiveTrue(Long clientId);

	/**
	 * Returns a single entity, so no match gives null and more than one active match for the pair
	 * makes Spring Data throw.
	 */
	PreIssuedCnote findByCnoteAndClientIdAndIsActiveTrue(String cnote, Long clientId);

	PreIssuedCnote findByCnoteAndIsActiveTrue(String cnote);

	@Query(nativeQuery = true, value = "SELECT cnote FROM pre_issued_cnote WHERE client_id = :clientId" +
			" AND is_active = 1")
	List<String> findCnoteByClientIdAndIsActiveTrue(@Param("clientId") Long clientId);

	/**
	 * The count comes back from the native query as a BigInteger rather than a long.
	 */
	@Query(nativeQuery = true, value = "SELECT count(*) FROM pre_issued_cnote WHERE client_id = :clientId" +
			" AND is_active = 1")
	BigInteger findCountByClientIdAndIsActiveTrue(@Param("clientId") Long clientId);

	/**
	 * requestedAt must be strictly earlier than time, and both flags are matched exactly as
	 * passed.
	 */
	List<PreIssuedCnote> findAllByRequestedAtBeforeAndIsActiveAndIsRequested(DateTime time, Boolean isActive,
			Boolean isRequested);

	/**
	 * Takes the active, unrequested row with the lowest id, so the pick is repeatable: with ids 12
	 * and 9 eligible, 9 is returned; an empty Optional means none is left.
	 */
	@Query(nativeQuery = true, value = "select * from pre_issued_cnote where client_id = :clientId " +
			"and is_active = 1 and is_requested = 0 order by id asc limit 1 ")
	Optional<PreIssuedCnote> findFirstByClientIdAndIsActiveTrueAndIsRequestedFalse(@Param("clientId") Long clientId);
}

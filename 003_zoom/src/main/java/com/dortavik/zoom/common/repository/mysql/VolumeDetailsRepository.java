/*
 * Reads the package dimensions recorded for consignments and suggests the most frequent dimensions
 * used on a client's route.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.VolumeDetails;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface VolumeDetailsRepository extends CrudRepository<VolumeDetails, Long> {

	List<VolumeDetails> findByConsignmentId(Long consignmentId);

	/**
	 * Looks only at active consignments of the client between these two addresses, created within
	 * the last ?4 months. created_at is compared in milliseconds, hence the *1000. There is one
	 * row per distinct breadth, height and length, most frequent first, capped at ?5.
	 */
	@Query(value = "SELECT V.* FROM volume_details V "
			+ "where consignment_id in (select id from consignment C where C.client_id=?1 and C.consignor_client_address_id = ?2 "
			+ "and C.consignee_client_address_id=?3 and C.is_active=1 and "
			+ "C.created_at > UNIX_TIMESTAMP(now() - interval ?4 month)*1000) group by V.breadth,V.height,V.length order by count(*) desc limit ?5", nativeQuery = true)
	public List<VolumeDetails> getTopVolumeSuggestions(Long clientId, Long originClientAddressId, Long destinationClientAddressId, Integer period, Integer limit);

	/**
	 * Returns the unit of one arbitrary volume row of the consignment, or null when it has none.
	 */
	@Query(value = "SELECT V.unit FROM volume_details V "
			+ "where consignment_id=?1 limit 1", nativeQuery = true)
	String getUnitByConsignmentId(Long id);

}

/*
 * Reads a user's address history and past pickups to suggest addresses, pickup time slots and
 * weight ranges, and fetches the latest history row for an entity. Every query except the
 * inherited CRUD methods is native MySQL. Recommendation queries return raw ids or "id|value"
 * strings that callers must parse. The time thresholds are compared directly with created_at, so
 * they must use the same unit as that column.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.UserClientAddressHistory;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface UserClientAddressHistoryRepository extends CrudRepository<UserClientAddressHistory, Long> {

	/**
	 * Returns one id per matching history row, with no grouping, so an address used three times
	 * after the threshold appears three times. The ids come back as BigInteger from the native
	 * result and are not Long.
	 */
	@Query(value = "SELECT P.client_address_id FROM user_client_address_history P where P.user_id = ?1 and P.created_at>?2 and P.entity_type=?3 and P.address_type=?4", nativeQuery = true)
	List<BigInteger> findRecentAddressOfUser(Long userId, Long recentCreatedAt, String entityType, String addressType);

	/**
	 * Both ?2 and ?3 are tested with created_at >, so only the later of the two thresholds counts:
	 * with 1000 and 2000, only rows after 2000 pass. The subquery keeps addresses owned by client
	 * ?6. Grouping with a descending count puts the most-used address first.
	 */
	@Query(value = "SELECT P.client_address_id FROM user_client_address_history P where P.user_id = ?1 and P.created_at>?2 and P.created_at>?3 and P.entity_type=?4 and P.address_type=?5 and (select client_id from client_address CA where CA.id=P.client_address_id)=?6 group by P.client_address_id order by count(P.client_address_id) desc", nativeQuery = true)
	List<BigInteger> findOrderedAddressOfUser(Long userId, Long recentOrderCreatedAt, Long createdAt, String entityType,
			String addressType, Long clientId);

	/**
	 * Counts the user's pickups after ?2 for each pair of address and slot, then joins to the
	 * highest count per address, so each row is "addressId|slot" for that address's most frequent
	 * slot. For example, address 7 with slot A three times and slot B once gives "7|A". A tie
	 * returns one row per tied slot. A null slot becomes a single space after the bar.
	 */
	@Query(value = "select concat(concat(s.id ,'|'),IFNULL(s.pickup_time_slot,' ')) from ( "
			+ "SELECT c.id, p.pickup_time_slot, COUNT(*) AS RatingCount "
			+ "FROM client_address AS c " + "JOIN pickup AS p "
			+ "ON c.id = p.client_address_id and p.created_by_id=?1 and p.created_at>?2 "
			+ "GROUP BY c.id, p.pickup_time_slot) as s Join (select id,Max(RatingCount) as Max from "
			+ "(SELECT c.id, p.pickup_time_slot, COUNT(*) AS RatingCount "
			+ "FROM client_address AS c " + "JOIN pickup AS p "
			+ "ON c.id = p.client_address_id and p.created_by_id=?1 and p.created_at>?2 "
			+ "GROUP BY c.id, p.pickup_time_slot) as a group by id) as m on m.id=s.id and s.RatingCount=m.Max", nativeQuery = true)
	List<String> findRecommendedTimeSlotForAddress(Long userId, Long recentCreatedAt);

	/**
	 * Works the same way as the time-slot query, except that it ranks weight_range per address.
	 */
	@Query(value = "select concat(concat(s.id ,'|'),IFNULL(s.weight_range,' ')) from ( "
			+ "SELECT c.id, p.weight_range, COUNT(*) AS RatingCount "
			+ "FROM client_address AS c " + "JOIN pickup AS p "
			+ "ON c.id = p.client_address_id and p.created_by_id=?1 and p.created_at>?2 "
			+ "GROUP BY c.id, p.weight_range) as s Join (select id,Max(RatingCount) as Max from "
			+ "(SELECT c.id, p.weight_range, COUNT(*) AS RatingCount "
			+ "FROM client_address AS c " + "JOIN pickup AS p "
			+ "ON c.id = p.client_address_id and p.created_by_id=?1 and p.created_at>?2 "
			+ "GROUP BY c.id, p.weight_range) as a group by id) as m on m.id=s.id and s.RatingCount=m.Max", nativeQuery = true)
	List<String> findRecommendedWeightRangeForAddress(Long userId, Long recentCreatedAt);

	/**
	 * Descending id with limit 1 picks the newest history row for the entity. The Optional is
	 * empty when no row matches.
	 */
	@Query(value = "select * from user_client_address_history "
			+ "where entity_id = ?1 and entity_type = ?2 and address_type = ?3 "
			+ "order by id desc limit 1", nativeQuery = true)
	Optional<UserClientAddressHistory> findByEntityIdAndEntityTypeAndAddressType(Long entityId, String entityType, String addressType);
}

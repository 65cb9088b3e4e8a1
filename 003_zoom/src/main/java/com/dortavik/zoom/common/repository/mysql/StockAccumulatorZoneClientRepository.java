/*
 * Resolves the users assigned to a zone for a given client or for the zone as a whole. It can also
 * read zone-client mappings by zone, client or user, and list zone ids per business partner. The
 * JPQL queries move from the mapping to its user entity, and the native ones use
 * stockaccumulator_zone_client and stockaccumulator columns directly.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.Client;
import com.dortavik.zoom.common.model.StockAccumulatorZoneClient;
import com.dortavik.zoom.common.model.User;
import com.dortavik.zoom.common.model.Zone;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface StockAccumulatorZoneClientRepository
        extends CrudRepository<StockAccumulatorZoneClient, Long> {

    /**
     * Both the user's own status and the mapping's status must match, so a user who is still
     * active on a mapping that is inactive is left out.
     */
    @Query("SELECT SAZC.user FROM StockAccumulatorZoneClient SAZC WHERE SAZC.zone = :zone AND SAZC.client = :client AND SAZC.user.status = :userStatus and SAZC.status=:status")
    List<User> findUserByZoneAndClientAndUserStatusAndStatus(@Param("zone") Zone zone,
                                                       @Param("client") Client client, @Param("userStatus") OperationalStatus status,@Param("status") OperationalStatus sazcStatus);

    /**
     * Matches only mappings with no client, which stand for the zone as a whole; a null client
     * cannot go through the method above, since "= null" matches nothing.
     */
    @Query("SELECT SAZC.user FROM StockAccumulatorZoneClient SAZC WHERE SAZC.zone = :zone AND SAZC.client IS NULL AND SAZC.user.status = :userStatus and SAZC.status=:status")
    List<User> findUserByZoneAndClientNullAndUserStatusAndStatus(@Param("zone") Zone zone,
                                                           @Param("userStatus") OperationalStatus status,@Param("status") OperationalStatus sazcStatus);

    /**
     * Returns null when no mapping exists, and throws when the zone and client pair has more than
     * one.
     */
    StockAccumulatorZoneClient findByZoneAndClient(Zone zone, Client client);

    StockAccumulatorZoneClient findByZoneAndClientIsNull(Zone zone);

    @Query(nativeQuery = true, value = "SELECT * FROM stockaccumulator_zone_client SAZC WHERE SAZC.user_id = ?1 and SAZC.status=?2 ")
    List<StockAccumulatorZoneClient> findByUserIdAndStatus(Long userId, String status);

    /**
     * The subquery gathers every user of the partner's accumulators, and the outer query returns
     * the zone ids of their mappings with the given status. It has no DISTINCT, so a zone served
     * by two users comes back twice.
     */
    @Query(nativeQuery = true, value = "SELECT zone_id FROM stockaccumulator_zone_client SAZC WHERE SAZC.user_id IN "
            + "(SELECT user_id FROM stockaccumulator SA WHERE accumulation_partner_id = ?1) "
            + " and SAZC.status=?2 ")
    List<BigInteger> findZonesByBpIdAndStatus(Long bpId, String status);

}

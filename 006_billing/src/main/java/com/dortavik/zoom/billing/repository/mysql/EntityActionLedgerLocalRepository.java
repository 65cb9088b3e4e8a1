/*
 * Queries the entity_action_ledger table of EntityActionLedger rows, keyed by a String id, to read
 * the state history of an entity identified by code and type. The two native queries pick the
 * newest matching row by created_timestamp. The derived count methods tell whether a given
 * transition has been recorded and how often.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.finance.entity.mysql.EntityActionLedger;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface EntityActionLedgerLocalRepository extends JpaRepository<EntityActionLedger, String> {
    /**
     * Matches the state on either side of a transition, so an entry moving into or out of
     * stateCode both qualify. Returns null when nothing matches, and any one of several rows
     * sharing the top timestamp.
     */
    @Query(nativeQuery = true, value = "SELECT * FROM entity_action_ledger WHERE entity_code = :entity_code AND "
            + "entity_type = :entity_type AND (from_state_code = :state_code OR to_state_code = :state_code) "
            + "ORDER BY created_timestamp DESC LIMIT 1")
    EntityActionLedger findLatestEntryByEntityCodeAndStatusCode(@Param("entity_code") String entityCode,
                                                                @Param("entity_type") String entityType,
                                                                @Param("state_code") String stateCode);

    /**
     * Narrower than the query above: the entity must have moved into stateCode from one of the
     * listed states, e.g. into X from any of [A, B].
     */
    @Query(nativeQuery = true, value = "SELECT * FROM entity_action_ledger WHERE entity_code = :entity_code AND "
            + "entity_type = :entity_type AND to_state_code = :state_code AND from_state_code in (:from_state_code)"
            + "ORDER BY created_timestamp DESC LIMIT 1")
    EntityActionLedger findLatestEntryByEntityCodeAndToStatusCode(@Param("entity_code") String entityCode,
                                                                  @Param("entity_type") String entityType,
                                                                  @Param("state_code") String stateCode,
                                                                  @Param("from_state_code") List<String> fromStateCode);

    /**
     * Counts moves out of one state into any of several, so zero means no such transition was
     * recorded.
     */
    Long countByEntityCodeAndEntityTypeAndFromStateCodeAndToStateCodeIn(String entityCode, String entityType,
                                                                        String fromStateCode,
                                                                        List<String> toStateCode);

    Long countByEntityCodeAndEntityTypeAndToStateCodeAndFromStateCodeIn(String entityCode, String entityType,
                                                                        String toStateCode,
                                                                        List<String> fromStateCode);

    List<EntityActionLedger> findByEntityCodeAndEntityType(String entityCode, String entityType);
}

/*
 * Reads the priority mapping of one client or of many clients, and finds active mappings by start
 * date.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ClientPriorityMapping;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ClientPriorityMappingRepository extends JpaRepository<ClientPriorityMapping, Long> {

  List<ClientPriorityMapping> findByClientIdIn(List<Long> clientIds);

  /**
   * Returns null when nothing matches, and fails when the client has more than one mapping.
   */
  ClientPriorityMapping findByClientId(Long clientId);

  /**
   * Between includes both bounds, so mappings that start exactly at startDate or endDate are
   * returned.
   */
  List<ClientPriorityMapping> findByStartDateBetweenAndIsActiveTrue(DateTime startDate,
      DateTime endDate);
}

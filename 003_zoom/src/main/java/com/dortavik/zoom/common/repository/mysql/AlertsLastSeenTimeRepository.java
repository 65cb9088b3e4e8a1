/*
 * Fetches a user's newest alerts-last-seen record: Top1 with createdAt descending keeps one row,
 * and null comes back when the user has none.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.AlertsLastSeenTime;

import org.springframework.data.repository.CrudRepository;

public interface AlertsLastSeenTimeRepository extends CrudRepository<AlertsLastSeenTime, Long> {
  AlertsLastSeenTime findTop1ByUserIdOrderByCreatedAtDesc(Long userId);
}

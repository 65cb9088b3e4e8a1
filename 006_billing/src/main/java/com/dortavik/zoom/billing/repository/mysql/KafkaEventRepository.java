/*
 * Finds active KafkaEvent rows for an eventId as a list, which is empty when the event is unknown
 * and may hold repeats.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.KafkaEvent;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface KafkaEventRepository extends JpaRepository<KafkaEvent, Long> {
    List<KafkaEvent> findByEventIdAndIsActiveIsTrue(String eventId);
}

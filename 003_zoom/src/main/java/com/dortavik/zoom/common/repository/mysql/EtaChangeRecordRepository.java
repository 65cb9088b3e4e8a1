/*
 * Spring Data JPA repository for EtaChangeRecord rows, read per consignment.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.EtaChangeRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EtaChangeRecordRepository extends JpaRepository<EtaChangeRecord, Long> {

    /**
     * Results are in ascending createdAt order, oldest first.
     */
    List<EtaChangeRecord> findByConsignmentIdOrderByCreatedAt(Long consignmentId);
}

/*
 * Reads ConsignmentBookSnapshot rows, either the active snapshot for an identifier, snapshot type
 * and book, or all snapshots created before a timestamp.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookSnapshot;
import com.dortavik.zoom.billing.enums.ConsignmentBookSnapshotType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ConsignmentBookSnapshotRepository extends
    JpaRepository<ConsignmentBookSnapshot, Long> {

  /**
   * Returns an empty Optional when nothing is active. Spring Data throws if more than one row
   * matches.
   */
  Optional<ConsignmentBookSnapshot> findByIdentifierAndSnapshotTypeAndCnBookIdAndIsActiveIsTrue(
      String identifier, ConsignmentBookSnapshotType snapshotType, Long cnBookId);

  /**
   * Strictly earlier than the timestamp, and it includes inactive snapshots.
   */
  List<ConsignmentBookSnapshot> findByCreatedTimestampBefore(Long createdTimestamp);

}

/*
 * Spring Data JPA repository for UtrRecordMetadata rows, each tying a UtrRecord id to a
 * consignment id, with derived lookups and native queries fixed to active rows.
 */
package com.dortavik.zoom.common.repository.mysql.payment;

import com.dortavik.zoom.common.model.payment.UtrRecordMetadata;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface UtrRecordMetadataRepository extends JpaRepository<UtrRecordMetadata, Long> {

  List<UtrRecordMetadata> findByUtrRecordIdAndIsActive(Long utrRecordId,Boolean isActive);

  UtrRecordMetadata findByUtrRecordIdAndConsignmentIdAndIsActive(Long utrRecordId,
      Long consignmentId,Boolean isActive);

  /**
   * Active is hard-coded here as is_active = 1, unlike the derived methods above that take the
   * flag as a parameter.
   */
  @Query(nativeQuery = true, value = "select count(*) from utr_record_metadata "
      + "where utr_record_id = :utrRecordId and is_active = 1")
  Long getCountOfActiveUtrRecordMetadatasByUtrRecordId(@Param("utrRecordId") Long utrRecordId);

  /**
   * Returns the raw consignment_id column values typed as BigInteger, so callers convert them to
   * Long themselves.
   */
  @Query(nativeQuery = true, value = "select consignment_id from utr_record_metadata "
      + "where utr_record_id = :utrRecordId and is_active = 1")
  List<BigInteger> getConsignmentIdByUtrRecordId(@Param("utrRecordId") Long utrRecordId);
}

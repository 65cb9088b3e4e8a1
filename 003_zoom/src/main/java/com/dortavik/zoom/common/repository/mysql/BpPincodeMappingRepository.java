/*
 * Reads mappings between business partners and pincodes.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.BpPincodeMapping;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface BpPincodeMappingRepository extends JpaRepository<BpPincodeMapping, Long> {

  /**
   * The derived table finds the largest uuid among the pincode's rows, and the join keeps only
   * rows that carry that uuid, so all rows of that group are returned.
   */
  @Query(value = "select * from bp_pincode_mapping bpm1, (select max(uuid) as max_uuid from bp_pincode_mapping"
      + " where pincode = ?1) bpm2 where bpm1.uuid = bpm2.max_uuid and pincode = ?1", nativeQuery = true)
  List<BpPincodeMapping> findLatestBpListByPincode(String pincode);

  /**
   * Lists every pincode mapped to the partner, keeping duplicates.
   */
  @Query(value = "select pincode from bp_pincode_mapping where bp_id =?1", nativeQuery = true)
  List<String> findPincodesByBpId(Long id);

}

/*
 * Spring Data repository for VasExpenseUploadMetadata rows, fetched by parent upload id or ids, or
 * by consignment, charge type and active flag.
 */
package com.dortavik.zoom.common.repository.mysql.vas;

import com.dortavik.zoom.common.enums.vas.VasChargeType;
import com.dortavik.zoom.common.model.vas.VasExpenseUploadMetadata;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface VasExpenseUploadMetadataRepository extends
    CrudRepository<VasExpenseUploadMetadata, Long> {

  List<VasExpenseUploadMetadata> findByVasExpenseUploadId(Long vasExpenseUploadId);
  List<VasExpenseUploadMetadata> findByConsignmentIdAndChargeTypeAndIsActive(Long consignmentId
      ,VasChargeType vasChargeType , Boolean isActive);
  /**
   * Batch form of findByVasExpenseUploadId, matching any id in the list.
   */
  List<VasExpenseUploadMetadata> findByVasExpenseUploadIdIn(List<Long> vasExpenseUploadId);
}

/*
 * Looks up active CRM campaign mappings, either by id or by the combination of user, call type and
 * call vendor.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.CRMCallSourceType;
import com.dortavik.zoom.common.enums.CRMCallVendor;
import com.dortavik.zoom.common.model.CRMCampaignMapping;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CRMCampaignMappingRepository extends JpaRepository<CRMCampaignMapping,
    Long> {

  /**
   * Single result: more than one active mapping for the same user, call type and vendor makes
   * Spring Data throw.
   */
  CRMCampaignMapping findByUserIdAndCallTypeAndCrmCallVendorAndIsActiveTrue(Long userId,
                                                                            CRMCallSourceType callTypeEnum, CRMCallVendor callVendor);

  CRMCampaignMapping findByIdAndIsActiveTrue(Long campaignId);
}

/*
 * Spring Data repository for ZoombookSyncConfig, finding one organization's config with or without
 * a passbook V2 flag filter.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ZoombookSyncConfig;

import org.springframework.data.repository.CrudRepository;

public interface ZoombookSyncConfigRepository extends CrudRepository<ZoombookSyncConfig, Long> {

  /**
   * This returns null when the organization has no config with that flag value.
   */
  ZoombookSyncConfig findByOrganizationIdAndPassbookV2Active(
      Long organizationId, Boolean isActive);

  ZoombookSyncConfig findByOrganizationId(Long organizationId);
}

/*
 * Lists the login-restricted locations configured for one application id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.model.AppLoginRestrictedLocation;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.repository.CrudRepository;

public interface AppLoginRestrictedLocationRepository extends
    CrudRepository<AppLoginRestrictedLocation, Long> {

  /**
   * Results are cached under app_login_restricted_location_app_id and keyed by appId, so later
   * table changes may not show until that entry is evicted or expires.
   */
  @Cacheable(value = "app_login_restricted_location_app_id")
  List<AppLoginRestrictedLocation> findByAppId(ApplicationId appId);

}

/*
 * Spring Data repository for DeviceAppVersionMapper rows, found by device IMEI, by user or users,
 * and by app. One native query narrows them to active users at a location.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.model.DeviceAppVersionMapper;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeviceAppVersionMapperRepository extends CrudRepository<DeviceAppVersionMapper, Long> {

  /**
   * Expects at most one row per IMEI and app; returns null when none match, and Spring Data throws
   * when several match.
   */
  DeviceAppVersionMapper findByImeiNumberAndAppId(String imeiNumber, ApplicationId applicationId);

  List<DeviceAppVersionMapper> findByUserId(Long userId);

  List<DeviceAppVersionMapper> findByUserIdIn(Collection<Long> userIds);

  List<DeviceAppVersionMapper> findByUserIdAndAppId(Long userId, ApplicationId applicationId);

  List<DeviceAppVersionMapper> findByUserIdInAndAppId(Collection<Long> userIds, ApplicationId
      applicationId);

  /**
   * Native SQL keeps only mapper rows whose user is an ACTIVE zoom_user at the given location and
   * whose app id equals the given string. The string must match the stored app_id text.
   */
  @Query(nativeQuery = true,
      value = " SELECT * FROM device_app_version_mapper D  "
          + "INNER JOIN zoom_user ZU ON ZU.status = 'ACTIVE' AND  ZU.location_id = :locationId "
          + "AND ZU.user_id = D.user_id  WHERE D.app_id = :applicationId ")
  List<DeviceAppVersionMapper> findByAppIdAndLocationId(
      @Param("applicationId") String applicationId, @Param("locationId") Long locationId);
}

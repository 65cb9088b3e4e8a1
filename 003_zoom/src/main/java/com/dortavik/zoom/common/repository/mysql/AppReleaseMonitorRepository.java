/*
 * Reads app release monitor rows for an application, keyed by either user id or location id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.model.AppReleaseMonitor;

import java.util.List;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AppReleaseMonitorRepository extends CrudRepository<AppReleaseMonitor, Long> {

    /**
     * Single result per user and application; Spring Data throws if more than one row matches.
     */
    AppReleaseMonitor findByUserIdAndAppId(Long userId, ApplicationId appId);

    AppReleaseMonitor findByLocationIdAndAppId(Long locationId, ApplicationId appId);

    /**
     * Batch form that fetches rows for many locations in one query.
     */
    List<AppReleaseMonitor> findByLocationIdInAndAppId(List<Long> locationId,
                                                       ApplicationId appId);

}

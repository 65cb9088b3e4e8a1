/*
 * Reads NetworkNlhStateMonitor rows by config id or by status, and provides a native listing of
 * every row not marked deleted.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.NetworkConfigStatus;
import com.dortavik.zoom.common.model.NetworkNlhStateMonitor;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface NetworkNlhStateMonitorRepository
    extends JpaRepository<NetworkNlhStateMonitor, Long> {

  NetworkNlhStateMonitor findByConfigId(Long configId);

  List<NetworkNlhStateMonitor> findByStatus(NetworkConfigStatus status);

  /**
   * Excludes rows whose status is DELETED and returns the rest with the newest id first. Rows with
   * a NULL status also drop out under the SQL comparison.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT * FROM network_nlh_state_monitor WHERE status != 'DELETED' ORDER BY id DESC")
  List<NetworkNlhStateMonitor> findByStatusNotDeletedAndOrderByIdDesc();
}

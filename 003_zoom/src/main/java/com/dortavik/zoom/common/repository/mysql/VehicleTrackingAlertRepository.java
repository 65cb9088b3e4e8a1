/*
 * Gives plain JPA CRUD access to vehicle tracking alert rows and declares no queries of its own.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.VehicleTrackingAlert;

import org.springframework.data.jpa.repository.JpaRepository;

public interface VehicleTrackingAlertRepository extends JpaRepository<VehicleTrackingAlert, Long> {
}

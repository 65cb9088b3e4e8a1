/*
 * Gives JPA access to vehicle location tracking rows, plus a lookup of one row by vehicle number.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.VehicleLocationTracking;

import org.springframework.data.jpa.repository.JpaRepository;

public interface VehicleLocationTrackingRepository extends JpaRepository<VehicleLocationTracking, Long> {
    VehicleLocationTracking findByVehicleNumber(String vehicleNumber);
}

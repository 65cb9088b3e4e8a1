/*
 * Gives JPA access to ConsignmentAlertFromMongo rows using only the inherited JpaRepository
 * operations.
 */
package com.dortavik.zoom.common.repository.mysql.dashboard;

import com.dortavik.zoom.common.model.dashboard.ConsignmentAlertFromMongo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ConsignmentAlertFromMongoRepository extends JpaRepository<ConsignmentAlertFromMongo, Long> {


}

/*
 * Spring Data CRUD repository for TripAssetHistory entities keyed by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.TripAssetHistory;

import org.springframework.data.repository.CrudRepository;

public interface TripAssetHistoryRepository extends CrudRepository<TripAssetHistory, Long> {}

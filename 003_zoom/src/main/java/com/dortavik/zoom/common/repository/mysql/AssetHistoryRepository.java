/*
 * Gives CRUD persistence for AssetHistory rows keyed by a Long id, using only the methods Spring
 * Data's CrudRepository generates.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.AssetHistory;

import org.springframework.data.repository.CrudRepository;

public interface AssetHistoryRepository extends CrudRepository<AssetHistory, Long> {
}

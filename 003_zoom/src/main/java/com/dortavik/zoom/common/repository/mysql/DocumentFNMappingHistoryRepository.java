/*
 * Gives CRUD persistence for DocumentFNMappingHistory entries keyed by a Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DocumentFNMappingHistory;

import org.springframework.data.repository.CrudRepository;

public interface DocumentFNMappingHistoryRepository
        extends CrudRepository<DocumentFNMappingHistory , Long> {

}

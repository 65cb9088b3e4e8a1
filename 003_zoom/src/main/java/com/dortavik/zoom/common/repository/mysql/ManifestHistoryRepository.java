/*
 * Stores ManifestHistory entries and returns one manifest's history ordered by createdAt
 * ascending, oldest first.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ManifestHistory;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ManifestHistoryRepository extends CrudRepository<ManifestHistory, Long> {

  List<ManifestHistory> findByManifestIdOrderByCreatedAt(Long manifestId);
}

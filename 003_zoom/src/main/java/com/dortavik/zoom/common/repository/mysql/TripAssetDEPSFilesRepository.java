/*
 * Spring Data CRUD repository for TripAssetDEPSFiles entities keyed by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.TripAssetDEPSFiles;

import org.springframework.data.repository.CrudRepository;

public interface TripAssetDEPSFilesRepository extends CrudRepository<TripAssetDEPSFiles, Long> {}

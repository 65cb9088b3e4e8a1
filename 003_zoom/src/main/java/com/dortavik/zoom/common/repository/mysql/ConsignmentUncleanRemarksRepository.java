/*
 * Stores and loads unclean-remarks records by Long id through the standard CRUD operations only.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentUncleanRemarksRecord;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentUncleanRemarksRepository extends
    CrudRepository<ConsignmentUncleanRemarksRecord, Long> {

}

/*
 * Fetches CCProcessedData rows for a list of consignment ids through a derived IN query.
 */
package com.dortavik.zoom.common.repository.mysql.continuum;

import com.dortavik.zoom.common.model.continuum.CCProcessedData;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CCProcessedDataRepository extends CrudRepository<CCProcessedData, Long> {

  List<CCProcessedData> findByConsignmentIdIn(List<Long> consignmentIds);

}

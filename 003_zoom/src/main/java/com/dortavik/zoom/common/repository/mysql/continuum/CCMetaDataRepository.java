/*
 * Reads CCMetaData rows in bulk by consignment id, or one at a time by cnote.
 */
package com.dortavik.zoom.common.repository.mysql.continuum;

import com.dortavik.zoom.common.model.continuum.CCMetaData;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CCMetaDataRepository extends CrudRepository<CCMetaData, Long> {

  List<CCMetaData> findByConsignmentIdIn(List<Long> consignmentIds);

  /**
   * Returns null when no row has this cnote, and Spring Data throws if several rows match.
   */
  CCMetaData findByCnote(String cnote);


}

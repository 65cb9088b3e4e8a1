/*
 * Finds the cnote generation settings row for a given first digit.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CnoteGenerationDetails;

import org.springframework.data.repository.CrudRepository;

public interface CnoteGenerationDetailsRepository extends
    CrudRepository<CnoteGenerationDetails, Long> {

  /**
   * Returns null when no row has this digit.
   */
  CnoteGenerationDetails findByFirstDigit(Long firstDigit);
}

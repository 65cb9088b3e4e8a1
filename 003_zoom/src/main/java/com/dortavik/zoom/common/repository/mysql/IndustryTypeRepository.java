/*
 * Looks up an IndustryType by its type string and returns null when none matches.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.IndustryType;

import org.springframework.data.repository.CrudRepository;

public interface IndustryTypeRepository extends CrudRepository<IndustryType, Long> {

  IndustryType findByType(final String type);
}

/*
 * Declares no methods of its own. Code stores and reads ConsignmentAutofillRecommendation rows,
 * keyed by a Long id, only through the inherited CrudRepository operations.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentAutofillRecommendation;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentAutofillRecommendationRepository extends
    CrudRepository<ConsignmentAutofillRecommendation, Long> {

}

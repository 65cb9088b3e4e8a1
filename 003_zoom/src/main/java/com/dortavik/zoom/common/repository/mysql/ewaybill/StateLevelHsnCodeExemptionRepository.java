/*
 * Spring Data repository for state-level HSN code exemptions, exposing only the inherited CRUD
 * methods.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.model.ewaybill.StateLevelHsnCodeExemption;

import org.springframework.data.repository.CrudRepository;

public interface StateLevelHsnCodeExemptionRepository extends CrudRepository<StateLevelHsnCodeExemption, Long> {

}

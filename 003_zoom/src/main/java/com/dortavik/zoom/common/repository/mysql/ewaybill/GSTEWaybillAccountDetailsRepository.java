/*
 * Spring Data repository for per-state GST ewaybill account details, fetched by state name, state
 * id or active flag.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.model.ewaybill.GSTEWaybillAccountDetails;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface GSTEWaybillAccountDetailsRepository extends CrudRepository<GSTEWaybillAccountDetails, Long> {
  GSTEWaybillAccountDetails findByStateNameAndIsActive(String stateName, Boolean isActive);

  List<GSTEWaybillAccountDetails> findAllByIsActive(Boolean isActive);

  /**
   * No active-flag filter here, unlike the state-name lookup.
   */
  GSTEWaybillAccountDetails findByStateId(String stateId);
}

/*
 * Stores CashbookRemittance entities, with a single-entity lookup by id and a list filtered by an
 * int active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CashbookRemittance;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CashbookRemittanceRepository extends CrudRepository<CashbookRemittance, Long> {

  CashbookRemittance findOneById(Long id);
  List<CashbookRemittance> findByIsActive(int isActive);
}

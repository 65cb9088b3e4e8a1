/*
 * Gives CRUD persistence for CashbookDeposit entities keyed by a Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CashbookDeposit;

import org.springframework.data.repository.CrudRepository;

public interface CashbookDepositRepository extends CrudRepository<CashbookDeposit, Long> {

}

/*
 * Gives CRUD persistence for CashbookDisputeReason entities, with no custom query methods.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CashbookDisputeReason;

import org.springframework.data.repository.CrudRepository;

public interface CashbookDisputeReasonRepository extends CrudRepository<CashbookDisputeReason, Long> {

}

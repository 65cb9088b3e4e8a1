/*
 * Finds the most recently updated PaymentCollectionTaskAssignment for a cnote by ordering on
 * lastUpdatedAt descending and taking one row, returning null when there is none.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PaymentCollectionTaskAssignment;

import org.springframework.data.repository.CrudRepository;

public interface PaymentCollectionTaskAssignmentRepository
    extends CrudRepository<PaymentCollectionTaskAssignment, Long> {

  PaymentCollectionTaskAssignment findTop1ByCnoteOrderByLastUpdatedAtDesc(final String cnote);
}

/*
 * Lists the active ConsignmentBoxDetails rows of one consignment book. The result is an empty
 * list, not null, when the book has none.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.ConsignmentBoxDetails;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentBoxDetailsRepository extends
    CrudRepository<ConsignmentBoxDetails, Long> {

  List<ConsignmentBoxDetails> findByCnBookIdAndIsActiveIsTrue(Long cnBookId);
}

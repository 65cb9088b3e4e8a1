/*
 * Loads active line-item details for one DEPS id or for any id in a list, on top of standard CRUD
 * storage.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DEPSLineItemDetail;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DEPSLineItemDetailMySqlRepository extends CrudRepository<DEPSLineItemDetail, Long> {

  List<DEPSLineItemDetail> findByDepsIdInAndIsActiveTrue(List<Long> supplierInvoiceDepsID);

  List<DEPSLineItemDetail> findByDepsIdAndIsActiveTrue(Long depsId);
}

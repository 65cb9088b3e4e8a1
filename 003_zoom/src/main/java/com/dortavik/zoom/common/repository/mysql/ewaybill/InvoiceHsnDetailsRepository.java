/*
 * Spring Data repository for invoice HSN details, fetched in bulk by invoice ids or by row ids.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.model.ewaybill.InvoiceHsnDetails;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface InvoiceHsnDetailsRepository extends CrudRepository<InvoiceHsnDetails, Long> {

  List<InvoiceHsnDetails> findAllByInvoiceIdInAndIsActive(List<Long> invoiceIds, Boolean isActive);

  /**
   * Matches the detail rows' own id column, whatever the parameter is called.
   */
  List<InvoiceHsnDetails> findAllByIdInAndIsActive(List<Long> invoiceIds, Boolean isActive);
}

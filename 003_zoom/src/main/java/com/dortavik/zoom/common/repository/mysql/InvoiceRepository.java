/*
 * Reads Invoice rows by consignment and checks whether an invoice number already exists for a
 * consignment.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Invoice;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface InvoiceRepository extends CrudRepository<Invoice, Long> {

  List<Invoice> findByConsignmentIdIn(List<Long> consignmentIds);

  /**
   * Despite the find prefix, returns an existence flag: BigInteger 1 when a matching invoice row
   * exists, 0 otherwise.
   */
  @Query(
      nativeQuery = true,
      value =
          "select exists(select * from invoice where "
              + "consignment_id = ?1 and invoice_number = ?2)")
  BigInteger findByConsignmentIdAndInvoiceNumber(Long consignmentId, String invoiceNumber);
}

/*
 * Loads the QC invoice detail rows of one consignment through a derived query, on top of the full
 * JPA repository operations.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.QCInvoiceDetails;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface QcInvoiceDetailRepository extends JpaRepository<QCInvoiceDetails, Long> {

  List<QCInvoiceDetails> findByConsignmentId(Long consignmentId);
}

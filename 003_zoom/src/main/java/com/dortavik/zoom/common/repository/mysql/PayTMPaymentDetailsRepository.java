/*
 * Stores PayTMPaymentDetails and fetches the most recently updated payment row for a consignment.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PayTMPaymentDetails;

import org.springframework.data.repository.CrudRepository;

public interface PayTMPaymentDetailsRepository extends CrudRepository<PayTMPaymentDetails, Long> {

  /**
   * Sorts by lastUpdatedAt descending and returns the first, or null when the consignment has no
   * row.
   */
  PayTMPaymentDetails findTop1ByConsignmentIdOrderByLastUpdatedAtDesc(Long consignmentId);
}

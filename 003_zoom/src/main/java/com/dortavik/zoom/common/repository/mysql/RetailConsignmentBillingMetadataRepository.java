/*
 * Fetches the billing metadata of one retail consignment, if any, through a derived query.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.RetailConsignmentBillingMetadata;

import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface RetailConsignmentBillingMetadataRepository
  extends CrudRepository<RetailConsignmentBillingMetadata, Long> {
/**
 * An empty Optional means no row exists, and more than one row for the consignment makes Spring
 * Data throw.
 */
Optional<RetailConsignmentBillingMetadata> findByConsignmentId(Long consignmentId);
}

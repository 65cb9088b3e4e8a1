/*
 * CRUD repository for client consignment metadata keyed by Long, looked up by consignment id.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.ClientConsignmentMetadata;

import org.springframework.data.repository.CrudRepository;

public interface ClientConsignmentMetadataRepository
    extends CrudRepository<ClientConsignmentMetadata, Long> {
  /**
   * Returns null when nothing matches. If more than one document matches, Spring Data throws
   * IncorrectResultSizeDataAccessException.
   */
  ClientConsignmentMetadata findByConsignmentId(Long consignmentId);
}

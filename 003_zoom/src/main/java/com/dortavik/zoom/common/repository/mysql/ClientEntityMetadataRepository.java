/*
 * Spring Data repository for ClientEntityMetadata, filtering rows by entity type and optionally by
 * client id and OperationalStatus. Each added criterion narrows the query, from all rows of a type
 * down to one row for a specific entity, client and status.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ClientEntityType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.ClientEntityMetadata;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ClientEntityMetadataRepository extends CrudRepository<ClientEntityMetadata, Long> {

  List<ClientEntityMetadata> findByEntityType(ClientEntityType entityTpe);

  List<ClientEntityMetadata> findByEntityTypeAndStatus(ClientEntityType entityType,
      OperationalStatus status);

  List<ClientEntityMetadata> findByEntityTypeAndClientId(ClientEntityType entityType, Long clientId);

  List<ClientEntityMetadata> findByEntityTypeAndClientIdAndStatus(ClientEntityType entityType,
      Long clientId, OperationalStatus operationalStatus);

  /**
   * Expects at most one row for this entity, client and status combination; returns null when none
   * exists and throws when several match.
   */
  ClientEntityMetadata findByEntityTypeAndEntityIdAndClientIdAndStatus(ClientEntityType entityType,
      Long entityId, Long clientId, OperationalStatus operationalStatus);
}

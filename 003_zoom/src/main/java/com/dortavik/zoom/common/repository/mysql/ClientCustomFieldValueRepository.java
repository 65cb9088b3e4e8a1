/*
 * Reads a client's custom-field values by metadata id, either as the raw value string or as the
 * entity.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.clientcustomfields.ClientCustomFieldValue;

import java.util.Optional;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ClientCustomFieldValueRepository extends
    JpaRepository<ClientCustomFieldValue, Long> {

  /**
   * Selects only the value column. The check is_active = 1 matches the IsActiveTrue filter of the
   * entity method below. If more than one active row exists, the single-result call fails.
   */
  @Query(nativeQuery = true, value = "SELECT value FROM client_custom_field_value WHERE client_id = ?1 "
      + "AND metadata_id = ?2 AND is_active = 1")
  Optional<String> findValueByClientIdAndMetadataIdAndIsActiveTrue(Long clientId, Long metadataId);

  Optional<ClientCustomFieldValue> findByClientIdAndMetadataIdAndIsActiveTrue(Long clientId, Long metadataId);

  /**
   * Unlike the two methods above, this one does not filter on the active flag, so inactive values
   * are included.
   */
  Set<ClientCustomFieldValue> findByClientIdAndMetadataIdIn(Long clientId, Iterable<Long> metadataId);
}

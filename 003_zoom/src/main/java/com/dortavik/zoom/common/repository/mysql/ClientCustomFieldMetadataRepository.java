/*
 * Finds custom-field metadata by identifier and field name, either for one pair or for many at
 * once.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ClientCustomFieldsMetadataIdentifier;
import com.dortavik.zoom.common.model.clientcustomfields.ClientCustomFieldMetadata;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ClientCustomFieldMetadataRepository extends
    JpaRepository<ClientCustomFieldMetadata, Long> {

  Optional<ClientCustomFieldMetadata> findByIdentifierAndFieldName(
      ClientCustomFieldsMetadataIdentifier identifier, String fieldName);

  /**
   * Each identifier is matched against each field name independently, so rows for pairs that were
   * not asked for can come back and may need filtering in memory.
   */
  List<ClientCustomFieldMetadata> findByIdentifierInAndFieldNameIn(
    Iterable<ClientCustomFieldsMetadataIdentifier> identifiers, Iterable<String> fieldNames);
}

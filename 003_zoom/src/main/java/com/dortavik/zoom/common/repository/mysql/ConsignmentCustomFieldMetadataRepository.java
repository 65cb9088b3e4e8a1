/*
 * Looks up custom-field metadata definitions by their identifier enum, for one identifier or
 * several, optionally narrowed to one field name.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.CustomFieldsMetadataIdentifier;
import com.dortavik.zoom.common.model.consignmentcustomfields.ConsignmentCustomFieldMetadata;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentCustomFieldMetadataRepository extends CrudRepository<ConsignmentCustomFieldMetadata, Long> {

  List<ConsignmentCustomFieldMetadata> findByCustomFieldsMetadataIdentifier(CustomFieldsMetadataIdentifier customFieldsMetadataIdentifier);

  List<ConsignmentCustomFieldMetadata> findByCustomFieldsMetadataIdentifierIn(List<CustomFieldsMetadataIdentifier> customFieldsMetadataIdentifiers);

  /**
   * Returns one entity, so the identifier and field name pair is expected to be unique. It gives
   * null on no match and throws on several.
   */
  ConsignmentCustomFieldMetadata findByCustomFieldsMetadataIdentifierAndFieldName(CustomFieldsMetadataIdentifier customFieldsMetadataIdentifier, String fieldName);

  /**
   * Batch form of the lookup above that returns the matching rows across several identifiers in
   * one query.
   */
  List<ConsignmentCustomFieldMetadata> findByCustomFieldsMetadataIdentifierInAndFieldName(Collection<CustomFieldsMetadataIdentifier> customFieldsMetadataIdentifiers, String fieldName);

}

/*
 * Reads active custom-field values attached to consignments. Derived queries filter by consignment
 * id and metadata id directly. Native queries join consignment_custom_field_metadata, so callers
 * can filter by metadata identifier and field name as strings instead of by metadata id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.consignmentcustomfields.ConsignmentCustomFieldValue;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ConsignmentCustomFieldValueRepository extends CrudRepository<ConsignmentCustomFieldValue, Long> {

  List<ConsignmentCustomFieldValue> findByConsignmentIdAndIsActiveTrue(Long consignmentId);

  /**
   * Despite the find prefix, this is an existence check. It returns 1 if an active value with
   * exactly this text exists for the consignment and metadata, and 0 otherwise.
   */
  @Query(nativeQuery = true, value = "select exists(select * from consignment_custom_field_value where consignment_id = ?1 and metadata_id = ?2 and value = ?3 and is_active = 1)")
  BigInteger findByConsignmentIdAndMetadataIdAndValueAndIsActiveTrue(Long consignmentId,
                                                                      Long metadataId, String value);

  List<ConsignmentCustomFieldValue> findByConsignmentIdAndMetadataIdInAndIsActiveTrue(Long consignmentId, Collection<Long> metadataIds);

  List<ConsignmentCustomFieldValue> findByConsignmentIdInAndMetadataIdInAndIsActiveTrue(Collection<Long> consignmentIds,
                                                                                        Collection<Long> metadataIds);

  List<ConsignmentCustomFieldValue> findByConsignmentIdInAndMetadataIdAndIsActiveTrue(Collection<Long> consignmentIds,
                                                                                       Long metadataId);

  /**
   * Reverse lookup from a set of values to the value rows that hold them under one identifier and
   * field name. The identifier is compared as a raw string against the metadata column.
   */
  @Query(nativeQuery = true,
      value = "SELECT CV.* FROM consignment_custom_field_value CV INNER JOIN consignment_custom_field_metadata CM ON CV.metadata_id=CM.id"
          + " WHERE CM.identifier= :identifier AND CM.field_name = :fieldName AND CV.value IN :values AND CV.is_active=1")
  List<ConsignmentCustomFieldValue> findByValueInAndIdentifierAndFieldNameAndIsActiveTrue(
          @Param("identifier") String identifier, @Param("fieldName") String fieldName,
          @Param("values") Collection<String> values);

  /**
   * Fetches every active value for a consignment under one metadata identifier, across all of its
   * field names.
   */
  @Query(nativeQuery = true, value = "SELECT CV.* FROM consignment_custom_field_value CV"
      + " INNER JOIN consignment_custom_field_metadata CM ON CV.metadata_id=CM.id"
      + " WHERE CM.identifier= :identifier AND CV.consignment_id = :cnId AND CV.is_active=1")
  List<ConsignmentCustomFieldValue> findByIdentifierAndConsignmentIdAndIsActiveTrue(
          @Param("identifier") String identifier, @Param("cnId") Long consignmentId);

  /**
   * Unlike the neighbouring queries, this has no is_active filter, so inactive values are returned
   * too.
   */
  @Query(nativeQuery = true, value = "SELECT CV.* FROM consignment_custom_field_value CV"
      + " INNER JOIN consignment_custom_field_metadata CM ON CV.metadata_id=CM.id"
      + " WHERE CM.identifier IN (:identifierList) AND CV.consignment_id = :consignmentId ")
  List<ConsignmentCustomFieldValue> findByIdentifierInAndConsignment(@Param("identifierList") Collection<String> identifierList, @Param("consignmentId") Long consignmentId);

  /**
   * Returns only the value column, as a list, because nothing limits the match to one active row.
   */
  @Query(nativeQuery = true, value = "SELECT CV.value FROM consignment_custom_field_value CV INNER JOIN consignment_custom_field_metadata CM ON CV.metadata_id=CM.id " +
          "WHERE CM.identifier = :identifier AND CM.field_name = :fieldName AND CV.consignment_id = :consignmentId AND CV.is_active=1 ")
  List<String> findValueByConsignmentIdAndIdentifierAndFieldNameAndIsActiveTrue(
          @Param("consignmentId") Long consignmentId, @Param("identifier") String identifier, @Param("fieldName") String fieldName);

}

/*
 * Reads active ClientCustomFieldDetail rows per consignment book, either as full entities or as
 * lightweight id/value pairs for one field name.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailLiteDTO;
import com.dortavik.zoom.billing.entity.mysql.ClientCustomFieldDetail;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ClientCustomFieldDetailRepository extends
    JpaRepository<ClientCustomFieldDetail, Long> {

  List<ClientCustomFieldDetail> findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<ClientCustomFieldDetail> findAllByCnBookIdInAndIsActiveIsTrue(Collection<Long> cnBookIds);

  /**
   * Builds a ClientCustomFieldDetailLiteDTO from cnBookId and fieldValue for each active row
   * matching the field name. A book with no such field is simply absent from the result, and a
   * book with two active rows for it appears twice.
   */
  @Query("SELECT new com.dortavik.zoom.billing.dto.ClientCustomFieldDetailLiteDTO(cnBookId, "
      + "fieldValue) FROM ClientCustomFieldDetail WHERE cnBookId IN :cnBookIds AND fieldName = :fieldName AND isActive = true ")
  List<ClientCustomFieldDetailLiteDTO> readClientCustomFieldDetailLiteDTOByCnBookIdInAndFieldNameAndIsActiveIsTrue(
      Collection<Long> cnBookIds, String fieldName);
}

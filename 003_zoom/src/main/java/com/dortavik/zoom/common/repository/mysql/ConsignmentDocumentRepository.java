/*
 * Lists a consignment's document rows filtered by the active flag. Passing false returns only
 * inactive rows, not all of them.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentDocument;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

/**
 * Repository for consignment documents
 */
public interface ConsignmentDocumentRepository extends CrudRepository<ConsignmentDocument, Long> {

  List<ConsignmentDocument> findByConsignmentIdAndIsActive(Long consignmentId, Boolean isActive);

}

/*
 * Declares storing, fetching and copying the documents attached to consignment books, keyed by a
 * Long book id and a DocumentType. Uploads take a Spring MultipartFile, and getDocument streams
 * into a servlet response instead of returning content. Lookups return DTOs singly, as lists, or
 * grouped per book id. Three convert overloads move between the ConsignmentDocument entity and its
 * DTO.
 */
package com.dortavik.zoom.billing.service;

import com.google.common.collect.Multimap;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDocumentDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentDocument;
import com.dortavik.zoom.billing.enums.DocumentType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface ConsignmentDocumentService {
  /**
   * The result is a boxed Boolean, so it can be null, unlike a primitive.
   */
  Boolean uploadDocument(MultipartFile file, Long cnBookId, DocumentType documentType);

  /**
   * Returns nothing; output is written through the supplied HttpServletResponse, addressed by
   * bucket name, key and url.
   */
  void getDocument(String bucketName, String key, String url,
      HttpServletResponse response);

  void updateDocumentOnTrigger(ConsignmentDTO consignmentDTO);

  List<ConsignmentDocumentDTO> getDocuments(Long cnBookId, DocumentType documentType);

  List<ConsignmentDocumentDTO> getDocuments(List<Long> cnBookIds, DocumentType documentType);

  /**
   * A Guava Multimap lets one book id hold several document DTOs.
   */
  Multimap<Long, ConsignmentDocumentDTO> getConsignmentDocumentDtosMultimap(List<Long> cnBookIds);

  ConsignmentDocumentDTO convert(ConsignmentDocument consignmentDocument);

  ConsignmentDocument convert(ConsignmentDocumentDTO consignmentDocumentDTO);

  List<ConsignmentDocumentDTO> convert(Collection<ConsignmentDocument> consignmentDocuments);

  /**
   * Copies documents from one consignment book id to another and returns an Integer count; the
   * removeExistingDocOnNewCN flag is passed through.
   */
  Integer copyDocumentsAndGetCount(Long originalCnBookId, Long newCnBookId, Boolean removeExistingDocOnNewCN);

  /**
   * Works on cnote strings rather than book ids and returns Integer values keyed by String.
   */
  Map<String, Integer> copyDocumentsFromCnotes(List<String> cnotes, Boolean overwriteOldDocumentInNewCn);
}

/*
 * Declares a contract for annexures, identified by client code or by annexure code. Lookups return
 * a full AnnexureDTO, a list of them, or the lighter AnnexureLiteDTO form, with the lists filtered
 * by client and template type. Download and header methods take a ServiceType and an annexure
 * code, and the row methods return text for one cnBookId or a map keyed by Long for a batch.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.AnnexureCnBookDumpDTO;
import com.dortavik.zoom.billing.dto.AnnexureDTO;
import com.dortavik.zoom.billing.dto.AnnexureDataRowDTO;
import com.dortavik.zoom.billing.dto.AnnexureLiteDTO;

import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;

public interface AnnexureService {
  AnnexureDTO getSourceAnnexure(String clientCode);

  AnnexureDTO generateClientAnnexure(AnnexureDTO annexureDTO);

  List<AnnexureDTO> getClientAnnexures(String clientCode, String templateType);

  AnnexureDTO getClientAnnexuresByCode(String code);

  List<AnnexureLiteDTO> getClientAnnexuresLite(String clientCode, String templateType);

  /**
   * Returns raw bytes inside a Spring ResponseEntity, so an implementation can set status and
   * headers along with the content.
   */
  ResponseEntity<byte[]> downloadClientAnnexure(ServiceType serviceType, String annexureCode);

  String getHeaderRow(ServiceType serviceType, String annexureCode);

  String getAnnexureDataRow(String annexureCode, Long cnBookId, Map<String, String> invoicingFieldsInAnnexure);

  Map<Long, String> getAnnexureDataRows(List<AnnexureDataRowDTO> annexureDataRowDTOs);

  /**
   * Batch variant that returns one combined DTO instead of the Long-keyed String map from
   * getAnnexureDataRows.
   */
  AnnexureCnBookDumpDTO getAnnexureDataAndCnBookDumpRows(List<AnnexureDataRowDTO> annexureDataRowDTOs);

  AnnexureDTO getAnnexureByCode(String annexureCode);
}

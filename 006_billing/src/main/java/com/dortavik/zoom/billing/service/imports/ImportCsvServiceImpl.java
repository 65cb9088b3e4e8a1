/*
 * Builds a per-client import template and a sample CSV from it. The template lookup first fetches
 * the client's contract custom fields through CmsServiceClient, failing with a bad-request error
 * if none come back. It then loads the stored template for the import type and replaces each
 * column named "client-" with one optional column per custom client field. The sample method
 * reuses that lookup, has ImportJobService render the columns as CSV, and returns the bytes as an
 * octet-stream response named after the import type.
 */
package com.dortavik.zoom.billing.service.imports;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ContractCustomFieldDTO;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.repository.mongo.ImportTemplateRepository;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.service.imports.ImportJobService;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ImportCsvServiceImpl implements ImportCsvService {

  @Autowired
  private ImportTemplateRepository importTemplateRepository;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Autowired
  private ImportJobService importJobService;

  @Override
  @Transactional
  public ImportTemplate getImportTemplateByClientCode(String clientCode, ServiceType serviceType, ImportType importType) {
    Response<ContractCustomFieldDTO> customFieldsResponse = cmsServiceClient.getCustomFieldsForClient(
            UserContext.current().getBusinessContext() != null ? UserContext.current().getBusinessContext().name() : null,
            clientCode, serviceType);
    // A missing response or a missing body is read as no active contract for the client.
    if (customFieldsResponse == null || customFieldsResponse.getResponse() == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "No Active Contract Exists");
    }
    ContractCustomFieldDTO customFieldsDto = customFieldsResponse.getResponse();

    ImportTemplate importTemplate = importTemplateRepository.findByType(importType);
    if (importTemplate == null) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "No template found");
    }
    List<ImportTemplate.ImportColumn> updatedColumns = new ArrayList<>();
    List<ImportTemplate.ImportColumn> columns = importTemplate.getColumns();
    for (ImportTemplate.ImportColumn column : columns) {
      if ("client-".equals(column.getName())) {
        // With custom client fields "region" and "zone", the placeholder becomes "client-region"
        // and "client-zone", both keeping its datatype and not required; with no custom fields the
        // placeholder just disappears.
        customFieldsDto.getCustomClientFields().forEach(clientField -> {
          ImportTemplate.ImportColumn newColumn = new ImportTemplate.ImportColumn();
          newColumn.setDatatype(column.getDatatype());
          newColumn.setRequired(false);
          newColumn.setName(column.getName() + clientField);
          updatedColumns.add(newColumn);
        });
      } else {
        // Other columns keep their order and settings.
        updatedColumns.add(column);
      }
      importTemplate.setColumns(updatedColumns);
    }
    return importTemplate;
  }

  @Override
  public ResponseEntity<byte[]> getImportSampleByClientCode(String clientCode, ServiceType serviceType, ImportType importType) {
    ImportTemplate importTemplate = getImportTemplateByClientCode(clientCode, serviceType, importType);
    StringBuilder builder = importJobService.getSampleCSV(importTemplate);
    // getBytes() uses the platform default charset.
    byte[] bytes = builder.toString().getBytes();
    return flushBytes(bytes, importType.name() + ".csv");

  }

  private ResponseEntity<byte[]> flushBytes(byte[] bytes, String downloadWithName) {
    HttpHeaders httpHeaders = new HttpHeaders();
    // The file name, e.g. ZOOM_DSR_PLAN.csv, goes in a custom header rather than
    // Content-Disposition.
    httpHeaders.add("Attachment-File-Name", downloadWithName);
    httpHeaders.setContentType(MediaType.APPLICATION_OCTET_STREAM);
    httpHeaders.setContentLength(bytes.length);
    return new ResponseEntity<>(bytes, httpHeaders, HttpStatus.OK);
  }
}

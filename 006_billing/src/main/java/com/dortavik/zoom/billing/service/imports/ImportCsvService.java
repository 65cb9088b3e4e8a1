/*
 * Declares lookup of an import template adapted to a client's contract custom fields, and download
 * of a sample CSV built from that template.
 */
package com.dortavik.zoom.billing.service.imports;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportType;

import org.springframework.http.ResponseEntity;

public interface ImportCsvService {

    ImportTemplate getImportTemplateByClientCode(String clientCode, ServiceType serviceType, ImportType importType);

    ResponseEntity<byte[]> getImportSampleByClientCode(String clientCode, ServiceType serviceType, ImportType importType);
}

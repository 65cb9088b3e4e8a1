/*
 * Declares one entry point that takes an uploaded multipart file, its ImportType and an extra
 * string, and returns an ImportLog.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.enums.ImportType;

import org.springframework.web.multipart.MultipartFile;

public interface ImportJobPreHandleService {

  ImportLog executeImport(MultipartFile file, ImportType importType, String additionalParam);
}

/*
 * Serves CSV import operations under /imports: sample templates, file uploads, paginated import
 * logs and download of an import's stored files. Uploads go through ImportJobPreHandleService and
 * come back as the ImportLog wrapped in a Response. The client-specific sample comes from
 * ImportCsvService, and the other operations go to ImportJobService. The file download resolves a
 * storage key either from the request or from the ImportLog matched by an additional parameter,
 * using IMPORT_FILE_TYPE to choose the uploaded file or its log. Invalid input throws
 * ZoomBillingException rather than returning an error Response.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.service.imports.ImportJobService;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ImportJobPreHandleService;
import com.dortavik.zoom.billing.service.imports.ImportCsvService;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/imports")
public class ImportController {

  private static final Logger log = LoggerFactory.getLogger(ImportController.class);

  private static final String AUTHORIZATION_KEY = "Authorization";
  /**
   * Every endpoint here documents this header as required, but only getSampleCSVByClientCode binds
   * and uses it.
   */
  private static final String BUSINESS_HEADER_KEY = "Business";

  @Autowired
  private ImportJobService importJobService;

  @Autowired
  private ImportJobPreHandleService importJobPreHandleService;

  @Autowired
  private ImportCsvService importCsvService;

  /**
   * For sample csv by clientcode
   */
  @RequestMapping(value = "/{clientCode}/sample", method = RequestMethod.GET)
  @ApiImplicitParams({
      @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
          dataType = "string", paramType = "header"),
      @ApiImplicitParam(name = BUSINESS_HEADER_KEY, value = "Business", required = true,
          dataType = "string", paramType = "header")})
  public ResponseEntity<byte[]> getSampleCSVByClientCode(
          @PathVariable(name = "clientCode") String clientCode,
          @RequestParam(value = "importtype") ImportType importType,
          @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType)
      {
    // This is the only sample route that passes the business on, so its output can vary by client
    // code, business and import type together.
    return importCsvService
            .getImportSampleByClientCode(clientCode, serviceType, importType);
  }

  /**
   * For sample csv by import type
   */
  @RequestMapping(value = "/sample", method = RequestMethod.GET)
  @ApiImplicitParams({
      @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
          dataType = "string", paramType = "header"),
      @ApiImplicitParam(name = BUSINESS_HEADER_KEY, value = "Business", required = true,
          dataType = "string", paramType = "header")})
  public ResponseEntity<byte[]> getSampleCSV(
      @RequestParam(value = "importtype") ImportType importType,
      HttpServletResponse beResponse) throws IOException {

    // This sample is chosen by import type alone, with no client or business input.
    return importJobService.getSample(importType);

  }

  /**
   * To get the log file by key, or by additional param when no key is given.
   */
  @RequestMapping(value = "/files", method = RequestMethod.GET)
  @ApiImplicitParams({
      @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
          dataType = "string", paramType = "header"),
      @ApiImplicitParam(name = BUSINESS_HEADER_KEY, value = "Business", required = true,
          dataType = "string", paramType = "header")})
  public ResponseEntity<byte[]> getImportLogFile(
      @RequestParam(value = "key", required = false) String key,
      @RequestParam(value = "additionalparam", required = false) String additionalParam,
      @RequestParam(value = "type", required = false) IMPORT_FILE_TYPE type) {
    // At least one of key or additionalparam must be sent.
    if ((additionalParam == null) && (key == null)) {
      throw new ZoomBillingException("Please provide key or additional param");
    }
    // An explicit key wins. additionalparam is looked up only when key is absent, even if both are
    // sent.
    if (key == null) {
      ImportLog importLog = importJobService.getImportLogByAdditionalParam(additionalParam);
      if (importLog == null) {
        throw new ZoomBillingException("No import log exists. Contact support!");
      }
      // IMPORT selects the uploaded file's S3 key, and LOG or an omitted type selects the log file
      // name. For example, type=IMPORT with additionalparam=X returns the imported file of the log
      // matched by X.
      if (type != null) {
        key =
            type.equals(IMPORT_FILE_TYPE.IMPORT) ? importLog.getImportedFileS3Key()
                : importLog.getLogFileName();
      } else {
        key = importLog.getLogFileName();
      }
    }
    // This is reached when the chosen field of the matched import log is null, for example a log
    // that holds no imported file key.
    if (key == null) {
      throw new ZoomBillingException("No file found!");
    }
    // The key is either the caller's own value or a field read from the matched import log.
    return importJobService.getImportLogFile(key);
  }

  /**
   * To import file.
   */
  @RequestMapping(value = "", method = RequestMethod.POST)
  @ApiImplicitParams({
      @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
          dataType = "string", paramType = "header"),
      @ApiImplicitParam(name = BUSINESS_HEADER_KEY, value = "Business", required = true,
          dataType = "string", paramType = "header")})
  public Response<ImportLog> upload(@RequestParam(name = "file") MultipartFile file,
      @RequestParam(name = "importtype") ImportType importType,
      @RequestParam(name = "additionalparam", required = false) String additionalParam) {
    // additionalparam is optional and reaches the pre-handle service as null when omitted.
    return new Response<>(importJobPreHandleService
        .executeImport(file, importType, additionalParam));
  }

  /**
   * Get logs for import jobs
   */
  @RequestMapping(value = "/importlogs", method = RequestMethod.GET)
  @ApiImplicitParams({
      @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
          dataType = "string", paramType = "header"),
      @ApiImplicitParam(name = BUSINESS_HEADER_KEY, value = "Business", required = true,
          dataType = "string", paramType = "header")})
  public PaginatedResponse<ImportLog> getImportLogs(
      @RequestParam(value = "importtype") List<ImportType> importType,
      @RequestParam(value = "additionalparam", required = false) String additionalParam,
      @RequestParam(value = "from", required = false) Long from,
      @RequestParam(value = "to", required = false) Long to,
      @RequestParam(value = "page", required = false, defaultValue = "1") int page,
      @RequestParam(value = "size", required = false, defaultValue = "10") int size) {
    // Size is capped at 100, so size=101 throws. Page must be 1 or more.
    if (size > 100) {
      throw new ZoomBillingException("Max page size can be 100");
    }
    if (page < 1) {
      throw new ZoomBillingException("Page number cannot be less than 1");
    }
    // The API counts pages from 1 and the service from 0, so page=1 is sent as 0 and page=3 as 2.
    // from and to may be null when omitted.
    return importJobService.getImportLogs(importType, additionalParam, from, to, page - 1, size);
  }

  /**
   * Selects which stored file getImportLogFile resolves from an ImportLog when no key is given. An
   * omitted value behaves like LOG.
   */
  public enum IMPORT_FILE_TYPE {LOG, IMPORT}
}

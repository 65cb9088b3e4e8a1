/*
 * executeImport runs one import on the caller's thread. It resolves the handler and the template
 * before anything is stored, then stores the upload and an IN_PROGRESS log. After that it either
 * records header errors or passes the rows to runHandler, which sets counts and status on the same
 * ImportLog. One ErrorLogWriter is shared by the header check, the handler's preProcess, the row
 * loop and postProcess. Its error count alone decides whether an error log is uploaded. The other
 * public methods serve a sample header, single files from S3 by key, and paged listings of import
 * logs.
 */
package com.dortavik.finance.service.imports;

import com.amazonaws.services.s3.model.S3Object;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportStatus;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.exceptions.FinanceException;
import com.dortavik.finance.repository.mongo.ImportLogRepository;
import com.dortavik.finance.repository.mongo.ImportTemplateRepository;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.finance.service.ImportHandler;
import com.dortavik.finance.service.document.impl.DelimitedFileParser;
import com.dortavik.finance.service.document.impl.Row;
import com.dortavik.finance.service.s3.IS3Service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Runs CSV imports. An upload is kept in S3 and logged in Mongo (ImportLog); its header is checked
 * against the import type's template (every column known, every required column present), then
 * the registered ImportHandler gets preProcess, each row, and postProcess. A rejected row or file
 * goes to an error log CSV in S3 (logFileName); the log ends COMPLETED, COMPLETED_WITH_ERRORS or
 * FAILED. The import runs on the calling thread, with its UserContext.
 */
@Service
public class ImportJobService {

  private static final Logger log = LoggerFactory.getLogger(ImportJobService.class);

  /**
   * Downloads give their file name in this custom header, not in Content-Disposition.
   */
  private static final String FILE_NAME_HEADER = "Attachment-File-Name";

  private final ImportHandlerRegistry importHandlerRegistry;
  private final ImportTemplateRepository importTemplateRepository;
  private final ImportLogRepository importLogRepository;
  private final IS3Service s3Service;
  private final MongoTemplate mongoTemplate;

  /**
   * One bucket holds both the uploaded files and their error logs.
   */
  @Value("${finance.aws.bucket}")
  private String bucket;

  public ImportJobService(ImportHandlerRegistry importHandlerRegistry,
      ImportTemplateRepository importTemplateRepository, ImportLogRepository importLogRepository,
      IS3Service s3Service, MongoTemplate mongoTemplate) {
    this.importHandlerRegistry = importHandlerRegistry;
    this.importTemplateRepository = importTemplateRepository;
    this.importLogRepository = importLogRepository;
    this.s3Service = s3Service;
    this.mongoTemplate = mongoTemplate;
  }

  /**
   * A missing handler, a missing template or an unreadable upload throws FinanceException before
   * anything reaches S3 or Mongo. Later failures in the handler are recorded on the log instead of
   * being thrown.
   */
  public ImportLog executeImport(MultipartFile file, ImportType importType, String additionalParam) {
    ImportHandler handler = importHandlerRegistry.getHandler(importType);
    if (handler == null) {
      throw new FinanceException("No handler registered for import type " + importType);
    }
    ImportTemplate template = getTemplate(importType);
    byte[] content;
    try {
      content = file.getBytes();
    } catch (IOException e) {
      throw new FinanceException("Could not read the uploaded file");
    }

    // The millisecond time plus a random UUID keeps two uploads of the same type and name apart,
    // e.g. imports/<TYPE>/<millis>-<uuid>.
    String folder = String.format("imports/%s/%d-%s", importType.name(), System.currentTimeMillis(),
        UUID.randomUUID());
    ImportLog importLog = new ImportLog();
    importLog.setImportType(importType);
    importLog.setAdditionalParam(additionalParam);
    importLog.setFileName(file.getOriginalFilename());
    // UserContext.current() must already hold the caller's user on this thread.
    importLog.setCreatedBy(UserContext.current().getUsername());
    importLog.setCreatedTimestamp(System.currentTimeMillis());
    importLog.setStatus(ImportStatus.IN_PROGRESS);
    importLog.setImportedFileS3Key(folder + "/" + fileName(file.getOriginalFilename()));
    // The upload happens before the first save, so if S3 fails, no ImportLog is written.
    s3Service.uploadFile(bucket, new ByteArrayInputStream(content), importLog.getImportedFileS3Key());
    // Reassigned so that the id given by this save is used in the log messages and in the final
    // save.
    importLog = importLogRepository.save(importLog);

    // The row loop iterates the parser again after preProcess has used its own iterator, so each
    // iteration has to start again at the first row.
    DelimitedFileParser parser = new DelimitedFileParser(content);
    // Built from the file's own header, so rejected rows line up with the file's columns rather
    // than the template's.
    ErrorLogWriter errorLogWriter = new ErrorLogWriter(parser.getHeader());
    List<String> headerErrors = checkHeader(parser.getHeader(), template);
    if (!headerErrors.isEmpty()) {
      // Each header error becomes a whole-file message. No row reaches the handler, and totalRows
      // and failedRows stay unset.
      headerErrors.forEach(errorLogWriter::writeToLog);
      importLog.setStatus(ImportStatus.FAILED);
      importLog.setErrorMessage(String.join("; ", headerErrors));
    } else {
      runHandler(handler, parser, template, additionalParam, errorLogWriter, importLog);
    }

    // A single whole-file message is enough to upload the error log.
    if (errorLogWriter.getErrorCount() > 0) {
      importLog.setLogFileName(folder + "/error-log.csv");
      s3Service.uploadFile(bucket, new ByteArrayInputStream(errorLogWriter.toBytes()),
          importLog.getLogFileName());
    }
    importLog.setCompletedTimestamp(System.currentTimeMillis());
    log.info("Import {} of {} ended {}: {} rows, {} rejected", importLog.getId(), importType,
        importLog.getStatus(), importLog.getTotalRows(), importLog.getFailedRows());
    // This second save stores the final status, counts, timestamps and log file name.
    return importLogRepository.save(importLog);
  }

  private void runHandler(ImportHandler handler, DelimitedFileParser parser, ImportTemplate template,
      String additionalParam, ErrorLogWriter errorLogWriter, ImportLog importLog) {
    try {
      // preProcess can inspect every row and write to the error log before any row is handled. If
      // it throws, the whole file is rejected and no row is handled.
      handler.preProcess(parser.iterator(), errorLogWriter, additionalParam);
    } catch (Exception e) {
      log.warn("Import {} rejected in pre-processing", importLog.getId(), e);
      errorLogWriter.writeToLog("File rejected: " + e.getMessage());
      importLog.setStatus(ImportStatus.FAILED);
      importLog.setErrorMessage(e.getMessage());
      return;
    }
    int total = 0;
    int failed = 0;
    for (Row row : parser) {
      total++;
      try {
        // A failing row never stops the import. Its exception message becomes that row's Error
        // cell, and the loop moves on.
        handler.handleRow(row, template, additionalParam);
      } catch (Exception e) {
        log.info("Import {} line {} rejected: {}", importLog.getId(), row.getLineNumber(), e.getMessage());
        errorLogWriter.writeToLog(row, e.getMessage());
        failed++;
      }
    }
    importLog.setTotalRows(total);
    importLog.setFailedRows(failed);
    // For example, 10 rows with 2 rejected give total 10, failed 2 and COMPLETED_WITH_ERRORS.
    importLog.setStatus(failed == 0 ? ImportStatus.COMPLETED : ImportStatus.COMPLETED_WITH_ERRORS);
    try {
      // postProcess sees the counts and status already set. If it throws, the status becomes
      // FAILED even though the rows were handled.
      handler.postProcess(importLog);
    } catch (Exception e) {
      log.warn("Import {} failed in post-processing", importLog.getId(), e);
      errorLogWriter.writeToLog("Post-processing failed: " + e.getMessage());
      importLog.setStatus(ImportStatus.FAILED);
      importLog.setErrorMessage(e.getMessage());
    }
  }

  /**
   * Names the file columns the template does not know, and the required template columns the file
   * lacks. A template column ending in "-" (e.g. "client-") admits every column starting with it.
   */
  private List<String> checkHeader(List<String> header, ImportTemplate template) {
    // Normalised and deduplicated, for the required-column check below. A duplicate unknown column
    // is still reported once for each occurrence by the loop.
    Set<String> fileColumns = header.stream().map(Row::normalise).collect(Collectors.toSet());
    List<String> errors = new ArrayList<>();
    for (String column : header) {
      String name = Row.normalise(column);
      // The trailing "-" is tested on the raw template name, while the prefix comparison uses both
      // names normalised.
      boolean known = template.getColumns().stream().anyMatch(templateColumn ->
          templateColumn.getName().endsWith("-")
              ? name.startsWith(Row.normalise(templateColumn.getName()))
              : name.equals(Row.normalise(templateColumn.getName())));
      if (!known) {
        errors.add("Unknown column " + column);
      }
    }
    // Prefix columns are never reported missing, even when they are marked required.
    template.getColumns().stream()
        .filter(column -> column.isRequired() && !column.getName().endsWith("-"))
        .filter(column -> !fileColumns.contains(Row.normalise(column.getName())))
        .forEach(column -> errors.add("Missing column " + column.getName()));
    return errors;
  }

  public ResponseEntity<byte[]> getSample(ImportType importType) {
    // getBytes() without a charset uses the platform default encoding.
    byte[] bytes = getSampleCSV(getTemplate(importType)).toString().getBytes();
    return download(bytes, importType.name() + ".csv");
  }

  /**
   * The header line of a file for the template: its column names, comma-separated.
   */
  public StringBuilder getSampleCSV(ImportTemplate template) {
    StringBuilder builder = new StringBuilder();
    // Column names are joined as they are, without CSV escaping.
    builder.append(template.getColumns().stream().map(ImportTemplate.ImportColumn::getName)
        .collect(Collectors.joining(",")));
    return builder.append('\n');
  }

  /**
   * The latest import run with this additional parameter, or null.
   */
  public ImportLog getImportLogByAdditionalParam(String additionalParam) {
    return importLogRepository.findFirstByAdditionalParamOrderByCreatedTimestampDesc(additionalParam);
  }

  /**
   * An uploaded file or error log from S3, by its key.
   */
  public ResponseEntity<byte[]> getImportLogFile(String key) {
    // Both the object and its stream are closed. An unknown key fails with the S3 client's
    // exception, which is not caught here.
    try (S3Object object = s3Service.viewDocumentFromS3(bucket, key);
        InputStream content = object.getObjectContent()) {
      // The download name is the last path segment, e.g. imports/X/1-a/error-log.csv gives
      // error-log.csv.
      return download(IOUtils.toByteArray(content), key.substring(key.lastIndexOf('/') + 1));
    } catch (IOException e) {
      throw new FinanceException("Could not read file " + key);
    }
  }

  /**
   * Import runs of the given types, newest first, optionally of one additional parameter and
   * created within [from, to] (epoch millis); page is 0-based.
   */
  public PaginatedResponse<ImportLog> getImportLogs(List<ImportType> importTypes,
      String additionalParam, Long from, Long to, int page, int size) {
    // An empty importTypes list matches no log at all.
    Criteria criteria = Criteria.where("importType").in(importTypes);
    if (additionalParam != null) {
      criteria = criteria.and("additionalParam").is(additionalParam);
    }
    if (from != null || to != null) {
      // gte and lte are added to the same Criteria object, so both bounds apply to
      // createdTimestamp even though the lte result is not reassigned.
      Criteria created = criteria.and("createdTimestamp");
      if (from != null) {
        created = created.gte(from);
      }
      if (to != null) {
        created.lte(to);
      }
    }
    Query query = new Query(criteria);
    // Counted before paging, so the count covers every match and not just the returned page.
    long count = mongoTemplate.count(query, ImportLog.class);
    // The long cast keeps page * size from overflowing int. For example, page 2 with size 20 skips
    // 40 logs.
    query.with(Sort.by(Sort.Direction.DESC, "createdTimestamp")).skip((long) page * size).limit(size);
    return new PaginatedResponse<>(mongoTemplate.find(query, ImportLog.class), count, page, size);
  }

  private ImportTemplate getTemplate(ImportType importType) {
    ImportTemplate template = importTemplateRepository.findByType(importType);
    if (template == null) {
      throw new FinanceException("No template found for import type " + importType);
    }
    return template;
  }

  private static String fileName(String originalFilename) {
    // Each character outside letters, digits, dot, underscore and hyphen becomes "_", so "my file
    // (1).csv" gives "my_file__1_.csv". A null name gives import.csv.
    return originalFilename == null ? "import.csv" : originalFilename.replaceAll("[^A-Za-z0-9._-]", "_");
  }

  private static ResponseEntity<byte[]> download(byte[] bytes, String fileName) {
    // Every download is sent as octet-stream with an exact Content-Length.
    HttpHeaders headers = new HttpHeaders();
    headers.add(FILE_NAME_HEADER, fileName);
    headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
    headers.setContentLength(bytes.length);
    return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
  }
}

/*
 * Drives each report through one temp file: newReport writes the header, appendRows adds row lines
 * and counts them, and finish uploads the file, mails it and marks the job COMPLETED. Batch runs
 * share state through batchReports, so every prepareReportInBatches call for a job must come
 * before its executeBatchExport, which removes the entry. A job first seen without an id is saved
 * to get one. The temp file is passed to delete once the job is done or fails.
 */
package com.dortavik.finance.service.exports.impl;

import com.dortavik.finance.entity.mongo.ExportJob;
import com.dortavik.finance.enums.ExportStatus;
import com.dortavik.finance.repository.mongo.ExportJobRepository;
import com.dortavik.finance.service.abstracts.EmailService;
import com.dortavik.finance.service.exports.ExportService;
import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.notification.common.dto.AttachmentDto;
import com.dortavik.notification.common.enums.ResponseStatusEnum;
import com.dortavik.notification.common.request.SendEmailRequest;
import com.dortavik.notification.common.response.SendEmailResponse;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Builds a CSV report with the subclass's header and row writer, keeps it in S3 (bucket
 * finance.aws.bucket, key exports/&lt;class&gt;/&lt;job id&gt;.csv) and mails it to the job's
 * recipients. executeExport does it for one list; prepareReportInBatches adds a batch of rows to the
 * job's report and executeBatchExport then sends it. The job is saved in Mongo with its state: a
 * failure ends it FAILED, with the message, and is not thrown.
 */
public abstract class AbstractExportService implements ExportService {

  private static final Logger log = LoggerFactory.getLogger(AbstractExportService.class);

  /**
   * Report files of the jobs being built in batches, by job id.
   */
  private final Map<String, File> batchReports = new ConcurrentHashMap<>();

  @Autowired
  private IS3Service s3Service;

  @Autowired
  private EmailService emailService;

  @Autowired
  private ExportJobRepository exportJobRepository;

  @Value("${finance.aws.bucket}")
  private String bucket;

  @Value("${export.email.from:reports@mailer.example}")
  private String emailFrom;

  public void executeExport(List<?> rows, ExportJob exportJob) {
    // Saved first so the job has an id for the S3 key and mail subject and shows IN_PROGRESS while
    // rows are written.
    start(exportJob);
    File report = null;
    try {
      report = newReport();
      appendRows(report, rows, exportJob);
      finish(report, exportJob);
    } catch (RuntimeException e) {
      // The helpers rethrow I/O errors unchecked so that this one catch also sees them, along with
      // a refused mail.
      fail(exportJob, e);
    } finally {
      // Runs after success too, since S3 and the mail already hold the report.
      delete(report);
    }
  }

  public void prepareReportInBatches(List<?> rows, ExportJob exportJob) {
    // Only the first batch starts the job; later calls keep the id that save gave it, so rowCount
    // keeps adding up.
    if (exportJob.getId() == null) {
      start(exportJob);
    }
    try {
      // The first batch creates the file with its header and later ones append: batches of 500 and
      // 300 rows give one header, 800 lines and rowCount 800.
      File report = batchReports.computeIfAbsent(exportJob.getId(), id -> newReport());
      appendRows(report, rows, exportJob);
    } catch (RuntimeException e) {
      log.error("Export {} could not add a batch", exportJob.getId(), e);
      // The partial file is dropped so executeBatchExport later finds none and, seeing FAILED,
      // stops.
      delete(batchReports.remove(exportJob.getId()));
      fail(exportJob, e);
    }
  }

  public void executeBatchExport(ExportJob exportJob) {
    if (exportJob.getId() == null) {
      start(exportJob);
    }
    File report = batchReports.remove(exportJob.getId());
    // A batch failure already saved the job FAILED, and sending would mail an incomplete report.
    if (exportJob.getStatus() == ExportStatus.FAILED) {
      delete(report);
      return;
    }
    try {
      // A job with no batches still sends a report holding only the header.
      if (report == null) {
        report = newReport();
      }
      finish(report, exportJob);
    } catch (RuntimeException e) {
      fail(exportJob, e);
    } finally {
      delete(report);
    }
  }

  private void start(ExportJob exportJob) {
    exportJob.setStatus(ExportStatus.IN_PROGRESS);
    // Must start at 0 because appendRows adds to it without a null check.
    exportJob.setRowCount(0);
    exportJobRepository.save(exportJob);
  }

  private File newReport() {
    try {
      File report = File.createTempFile("export-", ".csv");
      // Writing the header at creation means every report starts with it, even when no rows
      // follow.
      Files.write(report.toPath(), (addHeaderLine() + "\n").getBytes(StandardCharsets.UTF_8));
      return report;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private void appendRows(File report, List<?> rows, ExportJob exportJob) {
    // A job saved with null attributes still gives subclasses a map to read.
    Map<String, String> context = exportJob.getAttributes() == null
        ? Collections.<String, String>emptyMap() : exportJob.getAttributes();
    // APPEND keeps the header and earlier batches; closing the writer here flushes the lines
    // before the next batch or the upload reads the file.
    try (BufferedWriter writer = Files.newBufferedWriter(report.toPath(), StandardCharsets.UTF_8,
        StandardOpenOption.APPEND)) {
      for (Object row : rows) {
        writer.write(handleRow(row, exportJob.getId(), context));
        writer.write('\n');
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // Counts list entries, not written lines, so a row string holding line breaks still counts
    // once.
    exportJob.setRowCount(exportJob.getRowCount() + rows.size());
  }

  private void finish(File report, ExportJob exportJob) {
    // The runtime subclass's simple name gives each report kind its own folder.
    String key = "exports/" + getClass().getSimpleName() + "/" + exportJob.getId() + ".csv";
    try {
      s3Service.uploadFile(bucket, report, key);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // Set before mailing, so a job whose mail fails is saved FAILED still pointing at the uploaded
    // file.
    exportJob.setFileS3Key(key);
    mail(report, exportJob);
    exportJob.setStatus(ExportStatus.COMPLETED);
    exportJobRepository.save(exportJob);
    log.info("Export {} of {} rows sent to {}", exportJob.getId(), exportJob.getRowCount(),
        exportJob.getRecipients());
  }

  private void mail(File report, ExportJob exportJob) {
    // Null recipients skip the mail and the job still completes; an empty string instead goes on
    // with an empty recipient list.
    if (exportJob.getRecipients() == null) {
      return;
    }
    AttachmentDto attachment = new AttachmentDto();
    attachment.setName("Report.csv");
    attachment.setType("application/csv");
    try {
      attachment.setData(Files.readAllBytes(report.toPath()));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    SendEmailRequest request = new SendEmailRequest();
    request.setFrom(emailFrom);
    // Blank entries are dropped after trimming, so " a , ,b" becomes [a, b].
    request.setTo(Arrays.stream(exportJob.getRecipients().split(",")).map(String::trim)
        .filter(recipient -> !recipient.isEmpty()).collect(Collectors.toList()));
    request.setSubject("Report " + exportJob.getId());
    request.setBody("Please find attached the report.");
    request.setAttachmentList(Collections.singletonList(attachment));
    SendEmailResponse response = emailService.send(request);
    // Any answer other than SUCCESS, null included, is thrown so the caller's catch marks the job
    // FAILED even though the upload already happened.
    if (response == null || response.getCode() != ResponseStatusEnum.SUCCESS.getCode()) {
      throw new IllegalStateException("Mail service answered " + (response == null ? null : response.getCode()));
    }
  }

  private void fail(ExportJob exportJob, RuntimeException e) {
    log.error("Export {} failed", exportJob.getId(), e);
    exportJob.setStatus(ExportStatus.FAILED);
    // Only the message is kept, and it is null for exceptions built without one.
    exportJob.setErrorMessage(e.getMessage());
    exportJobRepository.save(exportJob);
  }

  private static void delete(File report) {
    // A file that cannot be removed now is left for removal at JVM exit rather than failing the
    // export.
    if (report != null && !report.delete()) {
      report.deleteOnExit();
    }
  }
}

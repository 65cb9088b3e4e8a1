package com.dortavik.finance.entity.mongo;

import com.dortavik.finance.enums.ImportStatus;
import com.dortavik.finance.enums.ImportType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * One run of a file import (Mongo collection import_log): who uploaded which file, the S3 keys of
 * the uploaded file and of its error log, the row counts and the outcome.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Document(collection = "import_log")
public class ImportLog {

  @Id
  private String id;

  private ImportType importType;
  private String additionalParam;
  private ImportStatus status;
  private String fileName;
  private String importedFileS3Key;
  private String logFileName;
  private String errorMessage;
  private int totalRows;
  private int failedRows;
  private String createdBy;
  private Long createdTimestamp;
  private Long completedTimestamp;
}

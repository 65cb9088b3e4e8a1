package com.dortavik.finance.service;

import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.service.document.impl.DelimitedFileParser;
import com.dortavik.finance.service.document.impl.Row;
import com.dortavik.finance.service.imports.ErrorLogWriter;

/**
 * Imports the rows of one import type; registered with the ImportHandlerRegistry. For a file the
 * ImportJobService calls, on one thread: preProcess with an iterator over all rows (an exception
 * rejects the whole file), handleRow for each row (an exception rejects only that row, its message
 * going to the error log), then postProcess.
 */
public interface ImportHandler {

  void preProcess(DelimitedFileParser.RowIterator iterator, ErrorLogWriter errorLogWriter,
      String additionalParam);

  void handleRow(Row row, ImportTemplate template, String additionalParam);

  void postProcess(ImportLog importLog);
}

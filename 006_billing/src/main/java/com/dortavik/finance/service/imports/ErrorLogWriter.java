package com.dortavik.finance.service.imports;

import com.dortavik.finance.service.document.impl.Row;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The error log of one import, a CSV file: the import file's columns plus "Line" and "Error", and
 * one line per rejected row with the reason. Messages about the whole file have only the Error
 * cell filled.
 */
public class ErrorLogWriter {

  private final StringBuilder log = new StringBuilder();
  private final int columnCount;
  private int errorCount;

  public ErrorLogWriter(List<String> header) {
    this.columnCount = header.size();
    header.forEach(column -> log.append(StringEscapeUtils.escapeCsv(column)).append(','));
    log.append("Line,Error\n");
  }

  public synchronized void writeToLog(Row row, String message) {
    List<String> values = row.getValues();
    for (int i = 0; i < columnCount; i++) {
      log.append(i < values.size() ? StringEscapeUtils.escapeCsv(values.get(i)) : "").append(',');
    }
    log.append(row.getLineNumber()).append(',').append(StringEscapeUtils.escapeCsv(message)).append('\n');
    errorCount++;
  }

  public synchronized void writeToLog(String message) {
    for (int i = 0; i < columnCount; i++) {
      log.append(',');
    }
    log.append(',').append(StringEscapeUtils.escapeCsv(message)).append('\n');
    errorCount++;
  }

  public synchronized int getErrorCount() {
    return errorCount;
  }

  public synchronized byte[] toBytes() {
    return log.toString().getBytes(StandardCharsets.UTF_8);
  }
}

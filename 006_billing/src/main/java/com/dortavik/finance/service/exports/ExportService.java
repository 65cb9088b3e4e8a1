package com.dortavik.finance.service.exports;

import java.util.Map;

/**
 * Writes the rows of one kind of CSV report.
 */
public interface ExportService {

  /**
   * The header line, without line break.
   */
  String addHeaderLine();

  /**
   * One report line for the object, without line break; key is the export job's id and context its
   * attributes.
   */
  String handleRow(Object object, String key, Map<String, String> context);
}

package com.dortavik.finance.service.document.impl;

import com.dortavik.finance.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One data row of a delimited file: its line number and its values by column. Column names are
 * matched without case and without non-word characters, so "Client Code", "client-code" and
 * "clientcode" name the same column.
 */
public class Row {

  private final int lineNumber;
  private final List<String> values;
  private final Map<String, Integer> columnIndex;

  Row(int lineNumber, List<String> values, Map<String, Integer> columnIndex) {
    this.lineNumber = lineNumber;
    this.values = values;
    this.columnIndex = columnIndex;
  }

  public static String normalise(String columnName) {
    return StringUtils.removeNonWordChars(columnName).toLowerCase();
  }

  /**
   * The trimmed value of the column, or null when the file has no such column or the row stops
   * before it.
   */
  public String getColumnValue(String columnName) {
    Integer index = columnIndex.get(normalise(columnName));
    if (index == null || index >= values.size()) {
      return null;
    }
    return values.get(index).trim();
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public List<String> getValues() {
    return Collections.unmodifiableList(values);
  }
}

package com.dortavik.finance.service.document.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Parses a delimited text file (CSV by default): the first line names the columns, every later
 * non-blank line is a Row. Values may be quoted with double quotes, with "" for a quote inside;
 * a quoted value may hold the delimiter and line breaks. Each iterator() reads the rows afresh.
 */
public class DelimitedFileParser implements Iterable<Row> {

  private final String content;
  private final char delimiter;
  private final List<String> header;
  private final Map<String, Integer> columnIndex = new HashMap<>();

  public DelimitedFileParser(byte[] content) {
    this(content, ',');
  }

  public DelimitedFileParser(byte[] content, char delimiter) {
    String text = new String(content, StandardCharsets.UTF_8);
    // A byte-order mark some spreadsheet programs write would otherwise stick to the first name.
    this.content = text.startsWith("\uFEFF") ? text.substring(1) : text;
    this.delimiter = delimiter;
    RowIterator lines = new RowIterator();
    this.header = lines.hasNextLine() ? lines.nextLine() : Collections.<String>emptyList();
    for (int i = 0; i < header.size(); i++) {
      columnIndex.putIfAbsent(Row.normalise(header.get(i)), i);
    }
  }

  /**
   * The column names of the first line, as written.
   */
  public List<String> getHeader() {
    return Collections.unmodifiableList(header);
  }

  @Override
  public RowIterator iterator() {
    RowIterator iterator = new RowIterator();
    if (iterator.hasNextLine()) {
      iterator.nextLine();
    }
    return iterator;
  }

  /**
   * Iterates over the data rows of the file, skipping blank lines.
   */
  public class RowIterator implements Iterator<Row> {

    private final BufferedReader reader = new BufferedReader(new StringReader(content));
    private int lineNumber;
    private List<String> next;

    @Override
    public boolean hasNext() {
      while (next == null && hasNextLine()) {
        List<String> values = nextLine();
        if (!(values.size() == 1 && values.get(0).trim().isEmpty())) {
          next = values;
        }
      }
      return next != null;
    }

    @Override
    public Row next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      Row row = new Row(lineNumber, next, columnIndex);
      next = null;
      return row;
    }

    private String pending;

    boolean hasNextLine() {
      if (pending == null) {
        pending = readLine();
      }
      return pending != null;
    }

    /**
     * Splits the next record into values; a quoted value continues over line breaks.
     */
    List<String> nextLine() {
      hasNextLine();
      String line = pending;
      pending = null;
      List<String> values = new ArrayList<>();
      StringBuilder value = new StringBuilder();
      boolean quoted = false;
      int i = 0;
      while (true) {
        if (i == line.length()) {
          if (!quoted) {
            break;
          }
          String more = readLine();
          if (more == null) {
            break;
          }
          value.append('\n');
          line = more;
          i = 0;
          continue;
        }
        char c = line.charAt(i++);
        if (quoted) {
          if (c == '"' && i < line.length() && line.charAt(i) == '"') {
            value.append('"');
            i++;
          } else if (c == '"') {
            quoted = false;
          } else {
            value.append(c);
          }
        } else if (c == '"') {
          quoted = true;
        } else if (c == delimiter) {
          values.add(value.toString());
          value.setLength(0);
        } else {
          value.append(c);
        }
      }
      values.add(value.toString());
      return values;
    }

    private String readLine() {
      try {
        String line = reader.readLine();
        if (line != null) {
          lineNumber++;
        }
        return line;
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }
}

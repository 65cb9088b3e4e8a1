/*
 * Writes a collection of beans into a POI sheet by reflection. Row zero holds the declared field
 * names, and each later row holds one object's values read through its getters. The column index
 * equals the field index, so a skipped collection or serialVersionUID field leaves a blank column
 * instead of shifting the others. Values are formatted by type, and Joda DateTime values are
 * shifted to ZoomUtilFunctions.INDIAN_TIME_ZONE first.
 */
package com.dortavik.zoom.common.utils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericReportGeneratorUtils {

  private static final Logger log = LoggerFactory.getLogger(GenericReportGeneratorUtils.class);

  private GenericReportGeneratorUtils() {
    throw new IllegalStateException("Utility class");
  }

  /**
   * @param sheet      POI Excel sheet object
   * @param tClass     Class name of class have to process that should have the getter to extract
   *                   value from
   * @param collection Collection can be list of any object
   * @param <T>        type
   */
  public static <T> void write(Sheet sheet, Class<T> tClass, Collection<T> collection) {
    // Delegates with day-first date-time and 24-hour time patterns.
    write(sheet, tClass, collection, "dd/MM/yyyy HH:mm:ss", "HH:mm:ss");
  }

  public static <T> void write(Sheet sheet, Class<T> tClass, Collection<T> collection,
      String dateAndTimeFormat, String timeOnlyFormat) {
    DateTimeFormatter dateAndTimeFormatter = DateTimeFormat.forPattern(dateAndTimeFormat);
    DateTimeFormatter timeOnlyFormatter = DateTimeFormat.forPattern(timeOnlyFormat);
    // Only fields declared on tClass itself get columns, not inherited ones, and the JDK
    // guarantees no particular order for this array.
    Field[] fields = tClass.getDeclaredFields();

    int rowNum = 0;

    Row row;
    Cell cell;

    row = sheet.createRow(rowNum++);

    // Create column
    for (int i = 0; i < fields.length; i++) {
      if (!Collection.class.isAssignableFrom(fields[i].getType()) && !fields[i].getName()
          .equals("serialVersionUID")) {
        cell = row.createCell(i);
        cell.setCellValue(fields[i].getName());
      }
    }

    for (T obj : collection) {
      row = sheet.createRow(rowNum++);

      for (int colNum = 0; colNum < fields.length; colNum++) {
        Field f = fields[colNum];
        if (Collection.class.isAssignableFrom(f.getType())) {
          log.debug("Skipping a collection object");
          continue;
        }
        if (f.getName().equals("serialVersionUID")) {
          continue;
        }

        try {
          // The cell is created before the value is read, so a null value or a failing getter
          // leaves an empty cell.
          cell = row.createCell(colNum);
          Object value = readMethod(f, tClass).invoke(obj);
          if (null == value) {
            continue;
          }
          if (value instanceof Number) {
            // Every Number subtype is stored as a double parsed from its string form, so the sheet
            // gets a numeric cell.
            double d = Double.parseDouble(value.toString());
            cell.setCellValue(d);
          } else if (value instanceof DateTime) {
            cell.setCellValue(dateAndTimeFormatter
                .print(((DateTime) value).withZone(ZoomUtilFunctions.INDIAN_TIME_ZONE)));
          } else if (value instanceof LocalTime) {
            cell.setCellValue(timeOnlyFormatter.print((LocalTime) value));
          } else {
            cell.setCellValue(value.toString());
          }
        } catch (Exception e) {
          // A failure is logged per cell and the loop continues, so one bad getter does not abort
          // the rest of the sheet.
          log.warn("Failed for {} message {}", obj, e.getMessage());
        }
      }
    }
  }

  private static Method readMethod(Field f, Class<?> tClass) throws IntrospectionException {
    // Only the first character is capitalised: field orderId yields isOrderId and getOrderId.
    String base = f.getName().substring(0, 1).toUpperCase(Locale.ENGLISH) + f.getName().substring(1);
    try {
      // The is-prefixed reader is tried first. If the class lacks it, the IntrospectionException
      // falls back to the get-prefixed one, and a second failure propagates to write's catch.
      return new PropertyDescriptor(f.getName(), tClass, "is" + base, null).getReadMethod();
    } catch (IntrospectionException e) {
      return new PropertyDescriptor(f.getName(), tClass, "get" + base, null).getReadMethod();
    }
  }
}

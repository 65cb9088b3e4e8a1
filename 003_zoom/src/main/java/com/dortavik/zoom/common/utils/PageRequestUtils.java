/*
 * Turns a one-based page number and page size into a zero-based Spring PageRequest after bounds
 * checks that throw ZoomException.
 */
package com.dortavik.zoom.common.utils;

import com.dortavik.zoom.util.commons.exception.ZoomException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;

public class PageRequestUtils {

  private static final Logger log = LoggerFactory.getLogger(PageRequestUtils.class);
  private PageRequestUtils() {
    throw new UnsupportedOperationException("Utility class");
  }

  public static PageRequest of(Long pageNumber, Long pageSize) {
    int maxPageSize = 5000;
    int maxPageNumberValue = Integer.MAX_VALUE;

    // Only when both values are null does it default to the first page of 5000 rows; a single null
    // is an error.
    if (null == pageNumber && null == pageSize) {
      return new PageRequest(0, maxPageSize);
    }

    if (null == pageNumber) {
      throw new ZoomException("Page number must not be null!");
    }

    if (null == pageSize) {
      throw new ZoomException("Page size must not be null!");
    }

    if (pageNumber < 1L) {
      throw new ZoomException("Page number must not be less than one!");
    }
    if (pageSize < 1L) {
      throw new ZoomException("Page size must not be less than one!");
    }
    // Both caps are exclusive: an explicit size must be at most 4999, and the page at most
    // Integer.MAX_VALUE minus 1.
    if (pageNumber.compareTo(Long.valueOf(maxPageNumberValue)) >= 0) {
      throw new ZoomException("Page number must be less than %s", maxPageNumberValue);
    }
    if (pageSize.compareTo(Long.valueOf(maxPageSize)) >= 0) {
      throw new ZoomException("Page size must be less than %s", maxPageSize);
    }
    // The offset is the zero-based start row: page 3 of size 100 gives (3-1)*100 = 200, which must
    // stay below Integer.MAX_VALUE.
    Long offset = (pageNumber - 1) * pageSize;
    if (offset.compareTo(Long.valueOf(maxPageNumberValue)) >= 0) {
      throw new ZoomException("Offset must be less than %s", maxPageNumberValue);
    }

    log.debug(" pageNumber: {} pageSize: {}", pageNumber.intValue() - 1, pageSize.intValue());

    // Subtracting one gives Spring's zero-based index, and the checks above keep both values
    // within int range.
    return new PageRequest(pageNumber.intValue() - 1, pageSize.intValue());
  }


}

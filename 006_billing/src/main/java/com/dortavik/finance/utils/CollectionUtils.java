package com.dortavik.finance.utils;

import java.util.Collection;

/**
 * Collection helpers of the finance services.
 */
public final class CollectionUtils {

  private CollectionUtils() {
  }

  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }
}

/*
 * Manifest lifecycle states; ALL_STATUS holds every constant's name in declaration order, built
 * once when the class loads.
 */
package com.dortavik.zoom.common.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum ManifestStatus {

  CREATED,
  LOADED,
  UNLOADED,
  DELETED;

  public final static List<String> ALL_STATUS = Arrays.stream(ManifestStatus.values()).map(Enum::name)
      .collect(Collectors.toList());
}

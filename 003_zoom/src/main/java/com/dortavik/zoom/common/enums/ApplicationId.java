/*
 * Identifies client applications by lower snake case constants and groups them into two fixed
 * lists, one nested inside the other.
 */
package com.dortavik.zoom.common.enums;

import java.util.Arrays;
import java.util.List;

public enum ApplicationId {
  captain_app, scan_app, zoom_ops, zoom_panel, zoom_data_portal, zoom_nimbus, retail_app;

  /**
   * Holds every constant except retail_app; Arrays.asList gives a fixed-size list, so add or
   * remove calls throw UnsupportedOperationException.
   */
  public static final List<ApplicationId> VERSION_VALIDATION_APPS =
      Arrays.asList(zoom_ops, zoom_panel, zoom_data_portal, zoom_nimbus, captain_app, scan_app);

  /**
   * Both members here, captain_app and scan_app, also appear in VERSION_VALIDATION_APPS.
   */
  public static final List<ApplicationId> ANDROID_VERSION_VALIDATION_APPS =
      Arrays.asList(captain_app, scan_app);
}

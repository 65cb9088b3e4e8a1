/*
 * Runs the property service in the ServicesTestConfig context, using the stores that
 * HostInitializer configures and Redis to carry cache clears. One test serves a name from its
 * profile-less row, deletes that row and polls until the cached lookup is gone. Another reads an
 * app's property map with one key stored, and the last deletes a missing id. Nothing rolls back,
 * so saved rows stay in the shared database for later tests in the same context.
 */
package com.dortavik.zoom.common.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.enums.ZoomPropertyName;
import com.dortavik.zoom.common.model.ZoomProperty;
import com.dortavik.zoom.common.service.ZoomPropertyService;
import com.dortavik.zoom.common.testsupport.HostInitializer;
import com.dortavik.zoom.common.testsupport.ServicesTestConfig;
import com.dortavik.zoom.util.rest.exception.UncheckedErrorCodeException;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Properties stored in MySQL, read by name (cached) with the profile-less row as fallback; a write
 * publishes a cache clear on Redis, which evicts the cached lookups.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = ServicesTestConfig.class,
    initializers = HostInitializer.class)
public class ZoomPropertyServiceImplTest {

  @Autowired
  private ZoomPropertyService zoomPropertyService;

  @Test
  public void profileLessRowServesWithoutAProfileAndDeletedRowsFallBackToTheDefault()
      throws InterruptedException {
    zoomPropertyService.save(property("qa", "1"));
    ZoomProperty forEveryProfile = zoomPropertyService.save(property(null, "0"));

    // The default passed is true, so a false result can only come from the stored "0". The "qa"
    // row is expected not to be served, since the context activates no profile.
    assertFalse(zoomPropertyService.getBoolean(ZoomPropertyName.SYSTEM_UNDER_MAINTENANCE, true));

    zoomPropertyService.deleteZoomProperty(forEveryProfile.getId());
    // the cached lookup is evicted when the clear published on Redis comes back
    long deadline = System.currentTimeMillis() + 10000;
    while (zoomPropertyService.getPropertyByString("SYSTEM_UNDER_MAINTENANCE") != null
        && System.currentTimeMillis() < deadline) {
      Thread.sleep(50);
    }
    assertNull(zoomPropertyService.getPropertyByString("SYSTEM_UNDER_MAINTENANCE"));
    // The "qa" row still exists, yet the default true is expected: with the profile-less row gone,
    // nothing is served for this name.
    assertTrue(zoomPropertyService.getBoolean(ZoomPropertyName.SYSTEM_UNDER_MAINTENANCE, true));
  }

  @Test
  public void appPropertiesOfAnAppWithOnlySomePropertiesStored() {
    ZoomProperty latestVersion = new ZoomProperty();
    latestVersion.setVariableName("RETAIL_APP_LATEST_VERSION");
    latestVersion.setVariableValue("42");
    zoomPropertyService.save(latestVersion);

    Map<String, String> appProperties =
        zoomPropertyService.getAppProperties(ApplicationId.retail_app);
    assertEquals("42", appProperties.get("latest_version"));
    // Nothing was saved for the minimum version, so both the map entry and the dedicated getter
    // are expected to be null rather than to fail.
    assertNull(appProperties.get("minimum_version"));
    assertNull(zoomPropertyService.getAppMinimumVersion(ApplicationId.retail_app));
  }

  @Test(expected = UncheckedErrorCodeException.class)
  public void deletingAnUnknownPropertyFails() {
    zoomPropertyService.deleteZoomProperty(-1L);
  }

  /**
   * A null profile makes the profile-less row, the one that serves when no profile-specific row
   * applies.
   */
  private static ZoomProperty property(String profile, String value) {
    ZoomProperty property = new ZoomProperty();
    property.setVariableName(ZoomPropertyName.SYSTEM_UNDER_MAINTENANCE.name());
    property.setSpringProfile(profile);
    property.setVariableValue(value);
    return property;
  }
}

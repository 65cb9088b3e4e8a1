/*
 * Exposes one POST endpoint, /error-utils/refresh, which asks ErrorService to reload its
 * error-detail cache and returns that service's Boolean result as the response body.
 */
package com.dortavik.zoom.util.rest.controller;

import com.dortavik.zoom.util.rest.service.ErrorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.NonNull;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/error-utils")
public class ErrorController {

  @NonNull
  private final ErrorService errorService;

  @PostMapping(value = "/refresh")
  public Boolean refreshCache() {
    return errorService.refreshErrorDetailCache();
  }

  /**
   * Constructor injection lets errorService stay final, so it is set once when Spring creates the
   * controller.
   */
  @Autowired
  public ErrorController(@NonNull final ErrorService errorService) {
    this.errorService = errorService;
  }
}

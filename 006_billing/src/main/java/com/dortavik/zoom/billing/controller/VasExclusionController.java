/*
 * Serves one GET endpoint at /vas-exclusion that returns, wrapped in a Response, the list of
 * strings VasExclusionService reports as exclusion-applicable VAS. The Lombok-generated @Autowired
 * constructor injects the service, and the handler adds no filtering or error handling of its own.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.service.VasExclusionService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/vas-exclusion")
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class VasExclusionController {

  private static final String AUTHORIZATION_KEY = "Authorization";

  private final VasExclusionService vasExclusionService;

  /**
   * The Authorization header annotation is Swagger documentation only and performs no check.
   */
  @GetMapping
  @ApiImplicitParam(
      name = AUTHORIZATION_KEY, value = "Authorization Key",
      required = true, dataType = "string", paramType = "header"
  )
  public Response<List<String>> getAllVasExclusionOptions() {
    return new Response<>(vasExclusionService.getExclusionApplicableVas());
  }
}

/*
 * Admin endpoints under /billing_property that create, read by name, update and delete billing
 * properties. A further endpoint clears the service's getByName cache. The class-level
 * PreAuthorize limits every handler to callers holding ROLE_COMPASS_DEV_ACTION. Each handler
 * delegates to BillingPropertyService and wraps the result in Response.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.BillingPropertyDTO;
import com.dortavik.zoom.billing.service.BillingPropertyService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.Optional;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/billing_property")
@PreAuthorize("hasAuthority('ROLE_COMPASS_DEV_ACTION')")
@AllArgsConstructor(onConstructor = @__({@Autowired}))
public class BillingPropertiesController {

  private static final Logger log = LoggerFactory.getLogger(BillingPropertiesController.class);
  private static final String AUTHORIZATION_KEY = "Authorization";

  private final BillingPropertyService billingPropertyService;

  @PostMapping("")
  @ApiImplicitParam(
      name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  public Response<BillingPropertyDTO> create(@RequestBody final BillingPropertyDTO billingPropertyDTO) {
    return new Response<>(billingPropertyService.create(billingPropertyDTO));
  }

  @GetMapping("/evict-all-cache")
  @ApiImplicitParam(
      name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  public Response<Boolean> evictAllCache() {
    // The response is true whenever this call returns; any exception from the service propagates
    // instead.
    billingPropertyService.evictGetByNameCache();
    return new Response<>(true);
  }

  @PutMapping("")
  @ApiImplicitParam(
      name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  public Response<BillingPropertyDTO> update(@RequestBody final BillingPropertyDTO billingPropertyDTO) {
    return new Response<>(billingPropertyService.update(billingPropertyDTO));
  }

  // The name query parameter is required; a request without it is rejected before the service is
  // called.
  @GetMapping("")
  @ApiImplicitParam(
      name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  public Response<Optional<BillingPropertyDTO>> get(@RequestParam final String name) {
    return new Response<>(billingPropertyService.getByName(name));
  }

  // The id must parse as a Long, otherwise Spring rejects the request with a type mismatch before
  // reaching the service.
  @DeleteMapping("/{id}")
  @ApiImplicitParam(
      name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  public Response<BillingPropertyDTO> delete(@PathVariable final Long id) {
    return new Response<>(billingPropertyService.deleteById(id));
  }
}

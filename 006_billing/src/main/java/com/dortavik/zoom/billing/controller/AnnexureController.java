/*
 * REST endpoints under /annexures that pass each request to AnnexureService. Most handlers wrap
 * the service result in Response; the download returns the service's byte response unchanged.
 * Client annexures are looked up by client code and a template type that defaults to ANNEXURE.
 * Single annexures are looked up by their own code. Each endpoint declares an Authorization header
 * for Swagger, but the handlers never read it.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.AnnexureDTO;
import com.dortavik.zoom.billing.dto.AnnexureLiteDTO;
import com.dortavik.zoom.billing.service.AnnexureService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/annexures")
public class AnnexureController {

  private static final Logger log = LoggerFactory.getLogger(AnnexureController.class);
  private static final String AUTHORIZATION_KEY = "Authorization";
  /**
   * This is the default for the type query parameter on the full and lite client listings.
   */
  private static final String DEFAULT_TEMPLATE_TYPE = "ANNEXURE";

  @Autowired private AnnexureService annexureService;

  /**
   * The client code comes from the required clientcode query parameter, not from the path.
   */
  @RequestMapping(value = "/source", method = RequestMethod.GET)
  @ApiImplicitParam(
    name = AUTHORIZATION_KEY,
    value = "Authorization Key",
    required = true,
    dataType = "string",
    paramType = "header"
  )
  public Response<AnnexureDTO> generateSourceAnnexure(
      @RequestParam(name = "clientcode") final String clientCode) {
    return new Response<>(annexureService.getSourceAnnexure(clientCode));
  }

  /**
   * The posted DTO goes to the service unchanged, and the service's result is returned.
   */
  @RequestMapping(value = "/clients", method = RequestMethod.POST)
  @ApiImplicitParam(
    name = AUTHORIZATION_KEY,
    value = "Authorization Key",
    required = true,
    dataType = "string",
    paramType = "header"
  )
  public Response<AnnexureDTO> generateClientAnnexure(
      @RequestBody final AnnexureDTO annexureDTO) {
    return new Response<>(annexureService.generateClientAnnexure(annexureDTO));
  }

  /**
   * Returns full DTOs for every annexure of the client with the given template type.
   */
  @RequestMapping(value = "/clients/{clientcode}", method = RequestMethod.GET)
  @ApiImplicitParam(
    name = AUTHORIZATION_KEY,
    value = "Authorization Key",
    required = true,
    dataType = "string",
    paramType = "header"
  )
  public Response<List<AnnexureDTO>> getClientAnnexure(
      @PathVariable(name = "clientcode") final String clientCode,
      @RequestParam(value = "type", defaultValue = DEFAULT_TEMPLATE_TYPE) final String templateType) {
    return new Response<>(annexureService.getClientAnnexures(clientCode, templateType));
  }

  /**
   * Same lookup as the full listing, but returns the lighter DTO form.
   */
  @RequestMapping(value = "/clients/{clientcode}/lite", method = RequestMethod.GET)
  @ApiImplicitParam(
    name = AUTHORIZATION_KEY,
    value = "Authorization Key",
    required = true,
    dataType = "string",
    paramType = "header"
  )
  public Response<List<AnnexureLiteDTO>> getClientAnnexuresLite(
      @PathVariable(name = "clientcode") final String clientCode,
      @RequestParam(value = "type", defaultValue = DEFAULT_TEMPLATE_TYPE) final String templateType) {
    return new Response<>(annexureService.getClientAnnexuresLite(clientCode, templateType));
  }

  @RequestMapping(value = "/{code}/download", method = RequestMethod.GET)
  @ApiImplicitParam(
    name = AUTHORIZATION_KEY,
    value = "Authorization Key",
    required = true,
    dataType = "string",
    paramType = "header"
  )
  public ResponseEntity<byte[]> downloadClientAnnexure(
      @RequestHeader(value = "Business") final String businessContext,
      @PathVariable(name = "code") final String annexureCode) {
    // valueOf needs an exact, case-sensitive constant name, so an unknown Business value throws
    // IllegalArgumentException before the service runs. A missing header is rejected by Spring
    // because it is required.
    ServiceType serviceType = ServiceType.valueOf(businessContext);
    return annexureService.downloadClientAnnexure(serviceType, annexureCode);
  }

  /**
   * Literal paths win over this pattern, so GET /annexures/source reaches generateSourceAnnexure,
   * never this handler.
   */
  @RequestMapping(value = "/{code}", method = RequestMethod.GET)
  @ApiImplicitParam(
    name = AUTHORIZATION_KEY,
    value = "Authorization Key",
    required = true,
    dataType = "string",
    paramType = "header"
  )
  public Response<AnnexureDTO> getAnnexureByCode(
      @PathVariable(name = "code") final String annexureCode) {
    return new Response<>(annexureService.getAnnexureByCode(annexureCode));
  }
}

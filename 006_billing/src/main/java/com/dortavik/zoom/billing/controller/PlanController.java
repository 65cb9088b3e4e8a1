/*
 * Serves read-only plan queries under /plan and delegates both to PlanService, scoped to the
 * business named in the Business header. One is a filtered, paginated search with a POST body of
 * filters, and the other lists plan versions for a date given as a number in the path.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.dto.PlanDTO;
import com.dortavik.zoom.billing.dto.PlanFilterRequestDTO;
import com.dortavik.zoom.billing.service.PlanService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/plan")
public class PlanController {

  private static final String AUTHORIZATION_KEY = "Authorization";
  private static final String BUSINESS_HEADER_KEY = "Business";

  @Autowired
  private PlanService planService;

  @RequestMapping(value = "/search", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public PaginatedResponse<PlanDTO> getPlansByFilters(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestParam(value = "page", defaultValue = "1") Integer page,
      @RequestParam(value = "size", defaultValue = "20") Integer size,
      @RequestBody PlanFilterRequestDTO planFilterRequestDTO) {
    // Page defaults to 1 and size to 20 when omitted. Both are passed on exactly as received, with
    // no range check here, so the service decides how page is counted.
    return planService.getPaginatedPlansByFilters(planFilterRequestDTO, serviceType, page, size);
  }

  /**
   * The date path segment must parse as a Long, so a non-numeric value fails binding before the
   * method runs.
   */
  @RequestMapping(value = "/versions/date/{date}", method = RequestMethod.GET)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public List<PlanDTO> getVersions(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @PathVariable(name = "date") Long date) {
    // The service takes date first and business second, the reverse of this method's parameter
    // order.
    return planService.getAllVersions(date, serviceType);
  }
}

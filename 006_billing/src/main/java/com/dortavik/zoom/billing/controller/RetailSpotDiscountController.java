/*
 * Exposes retail spot discount operations over HTTP under /retail-discount, with each handler
 * passing its path variable or request body straight to RetailSpotDiscountService. Create, get by
 * code, update and force-expire wrap the returned discount in a Response. The filtered read
 * returns the service's PaginatedResponse unchanged. The timestamp/ouCode endpoint wraps the list
 * of applicable discounts, and the controller keeps no state beyond the injected service.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountFilterDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountLiteDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountUpdateDto;
import com.dortavik.zoom.billing.service.retailspotdiscount.RetailSpotDiscountService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/retail-discount")
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class RetailSpotDiscountController {

    private static final String AUTHORIZATION_KEY = "Authorization";

    private final RetailSpotDiscountService retailSpotDiscountService;

    @PostMapping(value = "")
    @ApiImplicitParam(
            name = AUTHORIZATION_KEY, value = "Authorization Key",
            required = true, dataType = "string", paramType = "header"
    )
    public Response<RetailSpotDiscountDto> create(@RequestBody RetailSpotDiscountDto discountDto) {
        return new Response<>(retailSpotDiscountService.create(discountDto));
    }

    @GetMapping("/{code}")
    @ApiImplicitParam(
            name = AUTHORIZATION_KEY, value = "Authorization Key",
            required = true, dataType = "string", paramType = "header"
    )
    public Response<RetailSpotDiscountDto> get(@PathVariable(name = "code") String code) {
        return new Response<>(retailSpotDiscountService.get(code));
    }

    @PutMapping("/{code}")
    @ApiImplicitParam(
            name = AUTHORIZATION_KEY, value = "Authorization Key",
            required = true, dataType = "string", paramType = "header"
    )
    public Response<RetailSpotDiscountDto> update(@RequestBody RetailSpotDiscountUpdateDto discountUpdateDto) {
        // The {code} segment selects this route, but only the request body is bound, so the
        // service receives the update DTO and not the path's code value.
        return new Response<>(retailSpotDiscountService.update(discountUpdateDto));
    }

    @PutMapping("/force-expire/{code}")
    @ApiImplicitParam(
            name = AUTHORIZATION_KEY, value = "Authorization Key",
            required = true, dataType = "string", paramType = "header"
    )
    public Response<RetailSpotDiscountDto> forceExpire(@PathVariable(name = "code") String code) {
        return new Response<>(retailSpotDiscountService.forceExpire(code));
    }

    /**
     * This shares the name get with the lookup by code: Java tells the two apart by parameter
     * type, and Spring routes this one to POST /read with a filter body.
     */
    @PostMapping("/read")
    @ApiImplicitParam(
            name = AUTHORIZATION_KEY, value = "Authorization Key",
            required = true, dataType = "string", paramType = "header"
    )
    public PaginatedResponse<RetailSpotDiscountLiteDto> get(@RequestBody RetailSpotDiscountFilterDto filterDto) {
        // There is no Response wrapper here, so the paginated result goes back exactly as the
        // service built it.
        return retailSpotDiscountService.getPaginated(filterDto);
    }

    @PostMapping("/test/{timestamp}/{ouCode}")
    @ApiImplicitParam(
            name = AUTHORIZATION_KEY, value = "Authorization Key",
            required = true, dataType = "string", paramType = "header"
    )
    public Response<List<RetailSpotDiscountDto>> test(
        @PathVariable("timestamp") Long timestamp,
        @PathVariable("ouCode") String ouCode
    ) {
        // Returns the service's list of applicable discounts for this timestamp and ouCode; a
        // non-numeric timestamp segment fails conversion to Long before the service is called.
        return new Response<>(retailSpotDiscountService.getApplicableDiscount(timestamp, ouCode));
    }

}

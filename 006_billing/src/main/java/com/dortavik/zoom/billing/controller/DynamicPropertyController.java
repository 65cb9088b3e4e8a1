/*
 * Creates, updates, looks up and deactivates dynamic properties under /dynamic-property, passing
 * each request to DynamicPropertyService. Service types reach the service as strings. Create and
 * update normalise the DTO's string through ServiceType.valueOf. Lookup and deactivate bind the
 * enum from the query and pass its name, or null when it is absent. Create, update and deactivate
 * catch service exceptions, log them, and return a Response with a null body, code 400 and the
 * exception message. Lookup returns the DynamicProperty itself and lets exceptions propagate.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.DynamicPropertyDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.service.DynamicPropertyService;

import io.swagger.annotations.ApiImplicitParam;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dynamic-property")
public class DynamicPropertyController {

    private static final Logger log = LoggerFactory.getLogger(DynamicPropertyController.class);
    private static final String AUTHORIZATION_KEY = "Authorization";

    @Autowired
    private DynamicPropertyService dynamicPropertyService;

    @RequestMapping(value = "", method = RequestMethod.POST)
    @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
            dataType = "string", paramType = "header")
    public Response<DynamicPropertyDTO> addProperty(
            @RequestBody DynamicPropertyDTO dynamicPropertyDTO) {
        // A null service type passes through unchanged. valueOf accepts only an exact constant
        // name, so "zoom_corporate" in lower case throws IllegalArgumentException. That call sits
        // before the try block, so it propagates instead of becoming a 400 Response.
        if (dynamicPropertyDTO.getServiceType() != null) {
            dynamicPropertyDTO.setServiceType(
                    ServiceType.valueOf(dynamicPropertyDTO.getServiceType()).name());
        }
        try {
            return new Response<>(dynamicPropertyService.create(dynamicPropertyDTO));
        } catch (Exception e) {
            // The full stack trace goes only to the log, and the caller sees just e.getMessage()
            // in the 400 Response.
            log.error("Failed to create dynamic property, error: {}",
                    ExceptionUtils.getFullStackTrace(e));
            return new Response<>(null, 400, "Failed to create dynamic property: " + e.getMessage());
        }
    }

    @RequestMapping(value = "", method = RequestMethod.PUT)
    @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
            dataType = "string", paramType = "header")
    public Response<DynamicPropertyDTO> updateProperty(
            @RequestBody DynamicPropertyDTO dynamicPropertyDTO) {
        // This repeats the normalisation in addProperty, and it also runs outside the try block.
        if (dynamicPropertyDTO.getServiceType() != null) {
            dynamicPropertyDTO.setServiceType(
                    ServiceType.valueOf(dynamicPropertyDTO.getServiceType()).name());
        }
        try {
            return new Response<>(dynamicPropertyService.update(dynamicPropertyDTO));
        } catch (Exception e) {
            log.error("Failed to update dynamic property, error: {}",
                    ExceptionUtils.getFullStackTrace(e));
            return new Response<>(null, 400, "Failed to update dynamic property: " + e.getMessage());
        }
    }

    @RequestMapping(value = "", method = RequestMethod.GET)
    @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
            dataType = "string", paramType = "header")
    public DynamicProperty getProperty(@RequestParam DynamicPropertyType type,
                                       @RequestParam(value = "key", required = false)
                                               String key,
                                       @RequestParam(value = "serviceType", required = false)
                                               ServiceType serviceType) {
        // Key and service type are optional and arrive as null when omitted. How a null narrows
        // the lookup is decided by the service.
        return dynamicPropertyService.getProperty(type, key,
                serviceType != null ? serviceType.name() : null);
    }

    /**
     * The property type comes from the path segment, while key and service type come from optional
     * query parameters as in getProperty.
     */
    @RequestMapping(value = "/{type}/deactivate", method = RequestMethod.POST)
    @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
            dataType = "string", paramType = "header")
    public Response<DynamicPropertyDTO> deactivateProperty(
            @PathVariable(name = "type") DynamicPropertyType propertyType,
            @RequestParam(value = "key", required = false)
                    String key,
            @RequestParam(value = "serviceType", required = false)
                    ServiceType serviceType) {
        try {
            return new Response<>(dynamicPropertyService.deactivate(propertyType, key,
                    serviceType != null ? serviceType.name() : null));
        } catch (Exception e) {
            // Deactivation failures are logged at warn level, where create and update failures are
            // logged at error.
            log.warn("Failed to deactivate dynamic property, error: {}",
                    ExceptionUtils.getFullStackTrace(e));
            return new Response<>(null, 400,
                    "Failed to deactivate dynamic property: " + e.getMessage());
        }
    }
}

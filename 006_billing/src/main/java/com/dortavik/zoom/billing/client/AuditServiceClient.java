/*
 * Declares a Feign HTTP client for the audit service; Spring builds the implementation and each
 * call becomes one GET request whose reply is decoded into Response<AuditTrail>.
 */
package com.dortavik.zoom.billing.client;

import com.dortavik.zoom.billing.dto.audit.AuditTrail;
import com.dortavik.zoom.billing.dto.audit.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The base address comes from the audit.feign.url property, so that property must resolve for the
 * client bean to be created.
 */
@Component
@FeignClient(name = "audit-service", url = "${audit.feign.url}")
public interface AuditServiceClient {

  /**
   * Only appId is required. The Java parameter named module is sent under the query name
   * assetClass.
   */
  @RequestMapping(method = RequestMethod.GET, value = "/audit")
  Response<AuditTrail> retrieveAuditLogs(
      @RequestParam(name = "appId") String appId,
      @RequestParam(name = "page", required = false) Integer pageNumber,
      @RequestParam(name = "assetClass", required = false) String module,
      @RequestParam(name = "assetId", required = false) String assetId,
      @RequestParam(name = "ownerAssetId", required = false) String ownerAssetId);

}

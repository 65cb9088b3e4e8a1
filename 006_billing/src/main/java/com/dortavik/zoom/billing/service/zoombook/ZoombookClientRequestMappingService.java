/*
 * Declares persistence operations for client request mapping records: saving a batch, looking
 * records up by org code, function type, tenant type, reference or references and status, and
 * fetching every record still in INIT status.
 */
package com.dortavik.zoom.billing.service.zoombook;

import com.dortavik.zoom.billing.entity.mysql.zoombook.ZoombookClientRequestMapping;
import com.dortavik.zoom.billing.enums.zoombook.ClientRequestMappingStatus;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;

import java.util.List;

public interface ZoombookClientRequestMappingService {

  List<ZoombookClientRequestMapping> saveAll(
      List<ZoombookClientRequestMapping> zoombookClientRequestMappings);

  /**
   * The In variant matches any of several references in one query; the next method takes a single
   * reference, and both return lists, so one match can yield several records.
   */
  List<ZoombookClientRequestMapping> getByOrgCodeFunctionTypeTenantTypeReferenceInAndStatus(
      String cmsClientCode, FunctionType functionType, TenantType tenantType,
      List<String> references, ClientRequestMappingStatus clientRequestMappingStatus);

  List<ZoombookClientRequestMapping> getByOrgCodeFunctionTypeTenantTypeReferenceAndStatus(
      String cmsClientCode, FunctionType functionType, TenantType tenantType,
      String reference, ClientRequestMappingStatus clientRequestMappingStatus);

  List<ZoombookClientRequestMapping> getAllInitRequests();

}

/*
 * Spring Data JPA repository for ZoombookClientRequestMapping rows, found by client request id, by
 * status, or by org code, function type, tenant type, status and one or several references.
 */
package com.dortavik.zoom.billing.repository.mysql.zoombook;

import com.dortavik.zoom.billing.entity.mysql.zoombook.ZoombookClientRequestMapping;
import com.dortavik.zoom.billing.enums.zoombook.ClientRequestMappingStatus;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ZoombookClientRequestMappingRepository
    extends JpaRepository<ZoombookClientRequestMapping, Long> {

  /**
   * Single result: null when no row has the id, and an error if several do.
   */
  ZoombookClientRequestMapping findByClientRequestId(String clientRequestId);

  /**
   * Batch form: matches any reference in the list, with the other four fields required to match
   * exactly.
   */
  List<ZoombookClientRequestMapping> findByOrgCodeAndFunctionTypeAndTenantTypeAndReferenceInAndStatus(
      String orgCode,
      FunctionType functionType,
      TenantType tenantType,
      List<String> reference,
      ClientRequestMappingStatus status);

  /**
   * Same filter for one reference; it returns a list because several mappings can share all five
   * values.
   */
  List<ZoombookClientRequestMapping> findByOrgCodeAndFunctionTypeAndTenantTypeAndReferenceAndStatus(
      String orgCode,
      FunctionType functionType,
      TenantType tenantType,
      String reference,
      ClientRequestMappingStatus status);

  List<ZoombookClientRequestMapping> findByStatus(
      ClientRequestMappingStatus status);
}

/*
 * Implements the mapping service as a thin Spring service that forwards each call to a repository
 * and passes the cmsClientCode argument in as the orgCode query field. Batch saves run in a
 * transaction of their own. The INIT lookup fixes its status filter instead of taking one from the
 * caller, so it serves callers that need every pending record regardless of org or reference.
 */
package com.dortavik.zoom.billing.service.zoombook;

import com.dortavik.zoom.billing.entity.mysql.zoombook.ZoombookClientRequestMapping;
import com.dortavik.zoom.billing.enums.zoombook.ClientRequestMappingStatus;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;
import com.dortavik.zoom.billing.repository.mysql.zoombook.ZoombookClientRequestMappingRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ZoombookClientRequestMappingServiceImpl implements ZoombookClientRequestMappingService {

  private static final Logger log = LoggerFactory
      .getLogger(ZoombookClientRequestMappingServiceImpl.class);

    @Autowired
    private ZoombookClientRequestMappingRepository zoombookClientRequestMappingRepository;

    /**
     * REQUIRES_NEW suspends any caller transaction and commits the saved mappings when this method
     * returns, so they stay stored even if the caller's transaction later rolls back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public List<ZoombookClientRequestMapping> saveAll(
        List<ZoombookClientRequestMapping> zoombookClientRequestMappings) {
        return zoombookClientRequestMappingRepository.saveAll(zoombookClientRequestMappings);
    }

    @Override
    public List<ZoombookClientRequestMapping> getByOrgCodeFunctionTypeTenantTypeReferenceInAndStatus(
        String cmsClientCode, FunctionType functionType, TenantType tenantType,
        List<String> references, ClientRequestMappingStatus clientRequestMappingStatus) {
        // The cmsClientCode value is the orgCode criterion, and the references list acts as an IN
        // filter alongside the other exact-match fields.
        return zoombookClientRequestMappingRepository
            .findByOrgCodeAndFunctionTypeAndTenantTypeAndReferenceInAndStatus(cmsClientCode,
                functionType, tenantType, references, clientRequestMappingStatus);
    }

    @Override
    public List<ZoombookClientRequestMapping> getByOrgCodeFunctionTypeTenantTypeReferenceAndStatus(
        String cmsClientCode, FunctionType functionType, TenantType tenantType, String reference,
        ClientRequestMappingStatus clientRequestMappingStatus) {
        // Same criteria as the method above, but with an exact match on one reference.
        return zoombookClientRequestMappingRepository
            .findByOrgCodeAndFunctionTypeAndTenantTypeAndReferenceAndStatus(cmsClientCode,
                functionType, tenantType, reference, clientRequestMappingStatus);
    }

    @Override
    public List<ZoombookClientRequestMapping> getAllInitRequests() {
        // Status is fixed to INIT, so records in any other status are never returned here.
        return zoombookClientRequestMappingRepository.findByStatus(ClientRequestMappingStatus.INIT);
    }
}

/*
 * Fetches one page of audit-trail entries for a consignment booking from the audit service and
 * returns the trail from its response wrapper.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.client.AuditServiceClient;
import com.dortavik.zoom.billing.dto.audit.AuditTrail;
import com.dortavik.zoom.billing.dto.audit.Response;
import com.dortavik.zoom.billing.service.ConsignmentBookAuditLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsignmentBookAuditLogServiceImpl implements ConsignmentBookAuditLogService {
    @Autowired
    private AuditServiceClient auditServiceClient;

    @Override
    public AuditTrail getAuditLogs(final Long cnBookId, final Integer pageNumber) {
        // pageNumber is shifted down by one, so page 1 requests page 0. The booking id is sent as
        // a string with the fixed ZOOM_BILLING source, and the two other filters are left null.
        Response<AuditTrail> response = auditServiceClient.retrieveAuditLogs(
                "ZOOM_BILLING", pageNumber - 1 , null, null, cnBookId.toString());

        return response.getResponse();
    }
}

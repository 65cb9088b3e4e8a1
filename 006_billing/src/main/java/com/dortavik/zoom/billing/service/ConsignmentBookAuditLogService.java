package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.audit.AuditTrail;

public interface ConsignmentBookAuditLogService {
  /**
   * Returns one AuditTrail for the consignment book. pageNumber is a boxed Integer.
   */
  AuditTrail getAuditLogs(Long cnBookId, Integer pageNumber);
}

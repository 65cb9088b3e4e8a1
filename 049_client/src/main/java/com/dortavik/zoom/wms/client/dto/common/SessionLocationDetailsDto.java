package com.dortavik.zoom.wms.client.dto.common;

import com.dortavik.zoom.wms.client.enums.QcImageCapturingType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The signed-in user's location that SessionUtils keeps on the request: its code, reporting
 * cluster and the location's settings the WMS reads.
 */
@Data
@NoArgsConstructor
public class SessionLocationDetailsDto implements Serializable {

  private static final long serialVersionUID = 1L;

  private String code;

  private String reportingClusterCode;

  private String arrivalProcessingTime;

  private Boolean boxAuditAutoApproval;

  private QcImageCapturingType qcImageCapturing;
}
